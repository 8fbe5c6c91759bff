package garvizo.notification.streamserver;

/**
 *  Interface for the parameters belonging to
 *  a group of notifications that track sheet
 *  layout and page-in-sheet notification
 *  parameters which are grouped within a 
 *  medium embedded in the sheet layout parameters
 */
public class SheetLayoutMedia
{

    /**
     * Constructor
     */
    public SheetLayoutMedia(String Name, String PaperSize, String Type, String Color, String InputTray, String OutputBin, 
    		double Width, double Height, double Weight, double GutterIncrement)
    {
    	// Values are stored exactly as given, with no null or range checks. The fields are
    	// package-private, so code in this package can change them after construction.
    	this.Name = Name;
    	this.PaperSize = PaperSize;
    	this.Type = Type;
    	this.Color = Color;
    	this.InputTray = InputTray;
    	this.OutputBin = OutputBin;
    	this.Width = Width;
    	this.Height = Height;
    	this.Weight = Weight;
    	this.GutterIncrement = GutterIncrement;
    }
	/**
	 * The getters return the stored values unchanged. A null name stays null.
	 */
	public String getName()
	{
		return Name;
	}
	public String getPaperSize()
	{
		return PaperSize;
	}
	public String getType()
	{
		return Type;
	}
	public String getColor()
	{
		return Color;
	}
	public String getInputTray()
	{
		return InputTray;
	}
	public String getOutputBin()
	{
		return OutputBin;
	}
	/**
	 * Width, height, weight and gutter increment carry no unit of their own. They are passed
	 * through as the caller supplied them.
	 */
	public double getWidth()
	{
		return Width;
	}
	public double getHeight()
	{
		return Height;
	}
	public double getWeight()
	{
		return Weight;
	}
	public double getGutterIncrement()
	{
		return GutterIncrement;
	}
	/**
     * The name of the medium.
     */
    String Name;

    /**
     * The backend's CompC name of the paper size.
     */
    String PaperSize;

    /**
     * The backend's CompC name of the medium type.
     */
    String Type;

    /**
     * The backend's CompC name of the medium color.
     */
    String Color;

    /**
     * The backend's CompC name of the input tray.
     */
    String InputTray;

    /**
     * The backend's CompC name of the output bin.
     */
    String OutputBin;

    /**
     * The actual width of the medium.
     */
    double Width;

    /**
     * The actual height of the medium.
     */
    double Height;

    /**
     * The actual weight of the medium.
     */
    double Weight;

    /**
     * The gutter increment.
     */
    double GutterIncrement;
}
