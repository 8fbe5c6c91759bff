package garvizo.notification.streamserver;

import java.util.Properties;

/**
 *  Interface for the notification that
 *  signals the begin of a page in the final print stream.
 */
public class SheetLayoutPageBeginNotification extends SheetLayoutSheetNotificationImpl
{
    /**
     * Constructs the <tt>SheetLayoutPageBeginNotification</tt>.
     *
     * @param topicID The topic id as defined by the
     *                <tt>garvizo.framework.topic.iSRV7TopicID</tt>.
     * @param topicUID A human readable name for the current topic.
     * @param topicNamespace The namespace part
     *                        as defined by the 
     *                        <tt>garvizo.framework.topic.iSRV7TopicNamespace</tt>.
     * @param topicNamespaceUID The namespace UID defined
     *                           by the <tt>garvizo.framework.topic.iSRV7TopicNamespaceUID</tt>.
  	 * @param context A user defined context.
     * @param externalID The ID defined in the 
     *                    garvizo.framework.notification.NotifyController.INTERNAL_PARAM_EXTERNAL_ID
     *                    or garvizo.framework.notification.NotifyController.INTERNAL_PARAM_EXTENDED_EXTERNAL_ID
     *                    process context.
     * @param sheetLayoutName The name of the sheet layout.
     * @param presentation The presentation (Simplex, Duplex or Tumble).
     * @param orientation The orientation (Portrait or Landscape).
     * @param pageOrder The page order (Right To Left or Left To Right).
     * @param maxSheets The maximum number of sheets. Overflow pages won't be printed.
     * @param bookleting The bookleting (all pages must be printed on the same page side).
     * @param gangDocuments The gang documents flag.
     * @param marginLeft The margin left.
     * @param marginTop The margin top.
     * @param marginRight The margin right.
     * @param marginBottom The margin bottom.
     * @param sheetID The ID of the sheet the page is currently printed on.
     * @param elementNames The element names.
     * @param mediaNames The media names assigned to the respective elements.
     * @param resourceIDs The resource IDs assigned to the respective elements.
     * @param mediaName The name of the medium.
     * @param mediaPaperSize The backend's CompC name for the size.
     * @param mediaType The backend's CompC name for the type.
     * @param mediaColor The backend's CompC name for the color.
     * @param mediaInputTray The backend's CompC name for the input tray.
     * @param mediaOutputBin The backend's CompC name for the output bin.
     * @param mediaWidth The width of the medium.
     * @param mediaHeight The height of the medium.
     * @param mediaWeight The weight of the medium.
     * @param mediaGutterIncrement The possible gutter increment.
     * @param signatureRows Number of rows in the signature on the paper front side.
     * @param signatureCols Number of columns in the signature on the paper front side.
     * @param signatureRowsBack Number of rows in the signature on the paper back side.
     * @param signatureColsBack Number of columns in the signature on the paper back side.
     * @param signatureWidth The signature width.
     * @param signatureHeight The signature height.
     * @param signatureNUp NUp value.
     * @param signaturePageCount The page count in the signature.
     * @param instance The internal instance number of the sheet layout interim object.
     * @param partitionName The symbolic name of the partition the page will occupy on the sheet.
     * @param pointPositionX The position of the partition on the sheet in in units (72 units = 1 inch).
     * @param pointPositionY The position of the partition on the sheet in in units (72 units = 1 inch).
     * @param backPage Flag if the partition is on the back side of the sheet (1) or not (0).
     * @param partition The partition number in the signature.
     * @param angle The angle the page is rotated. 0 = portrait, 1 = landscape.
     * @param partitionInSignature The number of partitioning in the signature.
     * @param properties The properties for this notification.
     */
    public SheetLayoutPageBeginNotification(String topicID, String topicUID, String topicNamespace, String topicNamespaceUID,
            String context, String externalID, String sheetLayoutName, int presentation,
            int orientation, int pageOrder, int maxSheets, int bookleting, int gangDocuments, double marginLeft, double marginTop,
            double marginRight, double marginBottom, int sheetID, String[] elementNames, String[] mediaNames,
            String[] resourceIDs, String mediaName, String mediaPaperSize, String mediaType, String mediaColor,
            String mediaInputTray, String mediaOutputBin, double mediaWidth, double mediaHeight, double mediaWeight, double mediaGutterIncrement,
            int signatureRows, int signatureCols, int signatureRowsBack, int signatureColsBack,
            double signatureWidth, double signatureHeight, String signatureNUp, int signaturePageCount, int instance,
            String partitionName, double pointPositionX, double pointPositionY, int backPage, int partition, int angle,
            int partitionInSignature, Properties properties)
	{

		// The topic is fixed to the page-begin constant, whatever the caller sends. A new element,
		// medium and signature are built for every notification, so no two notifications share
		// these objects. SheetLayoutSignature takes nUp and page count before rows and columns,
		// which is not the order this constructor receives them in. Several of those arguments are
		// ints, so a reordering mistake still compiles and silently swaps values. The medium
		// arguments, by contrast, keep the same order here as in SheetLayoutMedia.
		super(SheetLayoutSheetNotification.SHEET_LAYOUT_PAGE_BEGIN_NOTIFICATION, topicID, topicUID, topicNamespace, topicNamespaceUID,
			context, externalID, new SheetLayoutElement(sheetLayoutName, presentation,
                orientation, pageOrder, maxSheets, bookleting, gangDocuments, marginLeft, marginTop, marginRight, marginBottom, sheetID,
                elementNames, mediaNames, resourceIDs,
                new SheetLayoutMedia(mediaName, mediaPaperSize, mediaType, mediaColor, mediaInputTray, mediaOutputBin, mediaWidth,
                        mediaHeight, mediaWeight, mediaGutterIncrement),
                new SheetLayoutSignature(signatureNUp, signaturePageCount, signatureRows, signatureCols, signatureRowsBack,
                        signatureColsBack, signatureWidth, signatureHeight), instance), properties);

        // The int flag becomes a boolean: any nonzero value counts as the back side. For example,
        // 1 or -1 gives true and only 0 gives false. This runs after super, and the partition
        // lives only in this subclass. Code holding the notification as
        // SheetLayoutSheetNotification cannot reach it without a cast.
        sheetLayoutPartition = new SheetLayoutPartition(partitionName, pointPositionX, pointPositionY, (backPage != 0),
                partition, angle, partitionInSignature);
	}

    /**
     * @return The audit related partition parameters.
     */
    public SheetLayoutPartition getSheetLayoutPartition()
	{
		// Never null once constructed, because the constructor always creates a partition.
		return sheetLayoutPartition;
	}

	/**
	 * Only page-begin notifications carry partition data. Page-end and sheet notifications have no
	 * such field.
	 */
	private SheetLayoutPartition sheetLayoutPartition;
}
