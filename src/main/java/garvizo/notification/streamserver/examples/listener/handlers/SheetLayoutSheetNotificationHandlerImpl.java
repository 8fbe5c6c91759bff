/*
 * Copies the fields of a sheet layout sheet notification into a NotificationSerializerImpl as
 * named properties, then builds one markup string from the layout's resource list. The method sets
 * no type name and does not implement NotificationHandler; it only adds properties to a serializer
 * its caller passes in.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class SheetLayoutSheetNotificationHandlerImpl
{

  protected void internalhandleNotification
  (
    garvizo.notification.streamserver.SheetLayoutSheetNotification typedNotification,
    NotificationSerializerImpl serializer
  )
  {
    // Each value below is read again through getSheetLayoutElement(). A null element, or a null
    // presentation, orientation, instance, media or signature, throws NullPointerException,
    // because toString and the nested getters are called on them directly.
    serializer.addProperty("externalid", typedNotification.getExternalID());
    serializer.addProperty("sheetlayoutname", typedNotification.getSheetLayoutElement().getSheetLayoutName());
    serializer.addProperty("presentation", typedNotification.getSheetLayoutElement().getPresentation().toString());
    serializer.addProperty("orientation", typedNotification.getSheetLayoutElement().getOrientation().toString());
    serializer.addProperty("sheetid", typedNotification.getSheetLayoutElement().getSheetID());
    serializer.addProperty("instance", typedNotification.getSheetLayoutElement().getInstance().toString());
    serializer.addProperty("mediapapersize", typedNotification.getSheetLayoutElement().getMedia().getPaperSize());
    serializer.addProperty("signaturenup", typedNotification.getSheetLayoutElement().getSignature().getNUp());
    StringBuilder serializedData = new StringBuilder();
    // Each resource becomes one <resource> block with three escaped child elements, and the blocks
    // are appended back to back with no enclosing tag. Two resources give
    // <resource>…</resource><resource>…</resource>, and an empty list leaves the string empty.
    for (java.util.Iterator
      <garvizo.notification.streamserver.SheetLayoutResource> iterator =
      typedNotification.getSheetLayoutElement().getResources().iterator();
      iterator.hasNext();)
    {
      garvizo.notification.streamserver.SheetLayoutResource resource = iterator.next();
      serializedData.append("<resource>");
      serializedData.append("<elementname>").append(NotificationSerializerImpl.escape(resource.getElementName())).append("</elementname>");
      serializedData.append("<medianame>").append(NotificationSerializerImpl.escape(resource.getMediaName())).append("</medianame>");
      serializedData.append("<resourceid>").append(NotificationSerializerImpl.escape(resource.getResourceID())).append("</resourceid>");
      serializedData.append("</resource>");
    }
    // Added as markup rather than as a plain property, so the tags built above stay as they are;
    // only the values inside them were escaped.
    serializer.addMarkupProperty("resources", serializedData.toString());
  }

}
