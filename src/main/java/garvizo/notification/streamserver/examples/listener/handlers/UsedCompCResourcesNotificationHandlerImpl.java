/*
 * Turns a used-resources notification into serializer output. After checking the type string and
 * casting, it sets the type name and adds the external ID and the document type and definition IDs
 * and names as properties. It then builds one markup property listing every resource. Handback and
 * context are not read.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class UsedCompCResourcesNotificationHandlerImpl
  implements
    NotificationHandler
{

  @Override
  public void handleNotification
  (
    javax.management.Notification notification,
    Object handback,
    garvizo.context.Context context,
    NotificationSerializerImpl serializer
  )
  {
    // This check runs only when assertions are enabled; otherwise a notification of another class
    // fails at the cast with ClassCastException.
    assert "garvizo.notification.streamserver.usedcompcresources".equals(notification.getType());
    garvizo.notification.streamserver.UsedCompCResourcesNotification typedNotification =
      (garvizo.notification.streamserver.UsedCompCResourcesNotification)notification;
    serializer.setTypeName("usedcompcresourcesnotification");
    serializer.addProperty("externalid", typedNotification.getExternalID());
    serializer.addProperty("documenttypeid", typedNotification.getDocumentTypeID());
    serializer.addProperty("documenttypename", typedNotification.getDocumentTypeName());
    serializer.addProperty("documentdefinitionid", typedNotification.getDocumentDefinitionID());
    serializer.addProperty("documentdefinitionname", typedNotification.getDocumentDefinitionName());
    garvizo.notification.streamserver.UsedCompCResource[] resources =
      typedNotification.getResources();
    // The length is taken straight from the array, so a null array throws NullPointerException
    // here, and an empty array yields an empty resources string.
    int resourceCount = resources.length;
    StringBuilder serializedData = new StringBuilder();
    for (int i = 0; i < resourceCount; i++)
    {
      serializedData.append("<resource>");
      // ID, name and content type pass through escape before they go between tags, while the count
      // is appended as is. One resource yields
      // <resource><resourceid>…</resourceid><resourcename>…</resourcename><contenttype>…</contenttype><count>…</count></resource>.
      serializedData.append("<resourceid>").append(NotificationSerializerImpl.escape(resources[i].getID())).append("</resourceid>");
      serializedData.append("<resourcename>").append(NotificationSerializerImpl.escape(resources[i].getName())).append("</resourcename>");
      serializedData.append("<contenttype>").append(NotificationSerializerImpl.escape(resources[i].getContentType())).append("</contenttype>");
      serializedData.append("<count>").append(resources[i].getCount()).append("</count>");
      serializedData.append("</resource>");
    }
    // Added as markup so the tags built above stay as they are; the blocks are joined with no
    // enclosing element.
    serializer.addMarkupProperty("resources", serializedData.toString());
  }

}
