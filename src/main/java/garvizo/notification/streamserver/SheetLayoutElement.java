/*
 * Describes one sheet layout. Layout settings arrive and are stored as plain ints. The getters for
 * presentation, orientation, page order, gang mode and instance turn them into enum constants by
 * position, so each stored int must equal an ordinal of its enum. The constructor also builds the
 * resource list from three parallel arrays, one SheetLayoutResource per index.
 */
package garvizo.notification.streamserver;

import java.util.ArrayList;
import java.util.List;

public class SheetLayoutElement {

    /**
     * Ordinals matter here: getPresentation reads 0 as SIMPLEX, 1 as DUPLEX and 2 as
     * DUPLEX_TUMBLE. Reordering or inserting constants in any of these enums changes how the
     * stored ints are read.
     */
    public enum PRESENTATION {
        PRESENTATION_SIMPLEX,
        PRESENTATION_DUPLEX,
        PRESENTATION_DUPLEX_TUMBLE
    }

    public enum ORIENTATION {
        ORIENTATION_PORTRAIT,
        ORIENTATION_LANDSCAPE
    }

    public enum PAGE_ORDER {
        PAGE_ORDER_NO,
        PAGE_ORDER_BOOKLET,
        PAGE_ORDER_CUT_NORMAL,
        PAGE_ORDER_CUT_REVERSE,
        PAGE_ORDER_CUSTOM
    }

    public enum GANG {
        GANG_NO,
        GANG_YES,
        GANG_FRONTCOLUMN,
        GANG_FRONTROW,
        GANG_FRONTCELL,
        GANG_SIGNATURE
    }

    public enum INSTANCE {
        SHEET_LAYOUT,
        SIDE_BY_SIDE
    }

    /**
     * Package access lets classes in this package read or change these fields directly, bypassing
     * the getters.
     */
    String sheetLayoutName;
    int presentation;
    int orientation;
    int pageOrder;
    int maxSheets;
    int bookleting;
    int gangDocuments;
    double marginLeft;
    double marginTop;
    double marginRight;
    double marginBottom;
    int sheetID;

    public SheetLayoutElement(
        String sheetLayoutName,
        int presentation,
        int orientation,
        int pageOrder,
        int maxSheets,
        int bookleting,
        int gangDocuments,
        double marginLeft,
        double marginTop,
        double marginRight,
        double marginBottom,
        int sheetID,
        String[] elementNames,
        String[] mediaNames,
        String[] resourceIDs,
        SheetLayoutMedia media,
        SheetLayoutSignature signature,
        int instance) {
        this.sheetLayoutName = sheetLayoutName;
        this.presentation = presentation;
        this.orientation = orientation;
        this.pageOrder = pageOrder;
        this.maxSheets = maxSheets;
        this.bookleting = bookleting;
        this.gangDocuments = gangDocuments;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.sheetID = sheetID;
        this.media = media;
        this.signature = signature;
        this.instance = instance;
        // The loop length comes from mediaNames, so elementNames and resourceIDs must be at least
        // that long or an ArrayIndexOutOfBoundsException is thrown. A null mediaNames throws
        // NullPointerException. With two media names, two resources are built, each combining the
        // same index from all three arrays.
        for (int ixRs = 0; ixRs < mediaNames.length; ixRs++) {
            resources.add(
                new SheetLayoutResource(
                    elementNames[ixRs],
                    mediaNames[ixRs],
                    resourceIDs[ixRs]));
        }
    }

    public String getSheetLayoutName() {
        return sheetLayoutName;
    }

    public PRESENTATION getPresentation() {
        // A stored value outside 0 to 2 throws ArrayIndexOutOfBoundsException here, because the
        // constructor does not check the range.
        return PRESENTATION.values()[presentation];
    }

    public ORIENTATION getOrientation() {
        return ORIENTATION.values()[orientation];
    }

    public PAGE_ORDER getPageOrder() {
        return PAGE_ORDER.values()[pageOrder];
    }

    public int getMaxSheets() {
        return maxSheets;
    }

    public int getBookleting() {
        return bookleting;
    }

    public GANG getGangDocuments() {
        return GANG.values()[gangDocuments];
    }

    public double getMarginLeft() {
        return marginLeft;
    }

    public double getMarginTop() {
        return marginTop;
    }

    public double getMarginRight() {
        return marginRight;
    }

    public double getMarginBottom() {
        return marginBottom;
    }

    public int getSheetID() {
        return sheetID;
    }

    public List<SheetLayoutResource> getResources() {
        // Returns the live list, so callers see and can change the stored resources.
        return resources;
    }

    public SheetLayoutMedia getMedia() {
        return media;
    }

    public SheetLayoutSignature getSignature() {
        return signature;
    }

    public INSTANCE getInstance() {
        return INSTANCE.values()[instance];
    }

    /**
     * Initialised at declaration, which runs before the constructor body, so the list exists when
     * the constructor loop adds to it.
     */
    List<SheetLayoutResource> resources = new ArrayList<SheetLayoutResource>();
    SheetLayoutMedia media;
    SheetLayoutSignature signature;
    int instance;
}
