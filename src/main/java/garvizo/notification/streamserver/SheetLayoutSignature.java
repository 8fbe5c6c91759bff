package garvizo.notification.streamserver;

/**
 *  Interface for the parameters belonging to
 *  a group of notifications that track sheet
 *  layout and page-in-sheet notification
 *  parameters which are grouped within a 
 *  signature embedded in the sheet layout parameters
 */
public class SheetLayoutSignature
{

	/**
	 * The order is nUp, pageCount, rows, cols, rowsBack, colsBack, width, height. Callers must
	 * follow it; int arguments in the wrong place still compile.
	 */
	public SheetLayoutSignature(String nUp, int pageCount, int rows, int cols, int rowsBack, int colsBack,
			double width, double height)
	{
		NUp = nUp;
		this.pageCount = pageCount;
		this.rows = rows;
		this.cols = cols;
		this.rowsBack = rowsBack;
		this.colsBack = colsBack;
		this.width = width;
		this.height = height;
	}
	public int getRows()
	{
		return rows;
	}
	public int getCols()
	{
		return cols;
	}
	public int getRowsBack()
	{
		return rowsBack;
	}
	public int getColsBack()
	{
		return colsBack;
	}
	public double getWidth()
	{
		return width;
	}
	public double getHeight()
	{
		return height;
	}
	/**
	 * The NUp field is capitalized, unlike its siblings. All fields are package-private and stored
	 * unchecked.
	 */
	String NUp;
	int pageCount;
	int rows;
	int cols;
	int rowsBack;
	int colsBack;
	double width;
	double height;

    /**
     * Returns a string which describes how the page is oriented to fit onto the sheet.
     *
     * @return the string describing NUp.
     */
	public String getNUp()
	{
		return NUp;
	}

    /**
     * Returns the number of pages in the signature.
     *
     * @return the number of pages in the signature.
     */
	public int getPageCount()
	{
		return pageCount;
	}

}
