package garvizo.notification.streamserver;

/**
 *  Interface for the parameters belonging to
 *  a group of notifications that track sheet
 *  layout and page-in-sheet notification
 *  parameters which are grouped within a partition that
 *  is embedded in the signature parameters
 *  that are embedded in the sheet layout parameters
 */
public class SheetLayoutPartition
{
	/**
	 * Here the back-page flag is already a boolean. The page-begin notification converts its int
	 * flag before calling. Positions are in units of 72 per inch, so 144 means two inches from the
	 * origin. Angle 0 means portrait and 1 means landscape; it is stored unchecked.
	 */
	public SheetLayoutPartition(String partitionName, double positionX, double positionY, boolean backPage,
			int partition, int angle, int partitionInSignature)
	{
		this.partitionName = partitionName;
		this.positionX = positionX;
		this.positionY = positionY;
		this.backPage = backPage;
		this.partition = partition;
		this.angle = angle;
		this.partitionInSignature = partitionInSignature;
	}
	/**
	 * Package-private fields, so code in this package can change them after construction.
	 */
	String partitionName;
	double positionX;
	double positionY;
	boolean backPage;
	int partition;
	int angle;
	int partitionInSignature;

    /**
     * Returns the symbolic name of the partition that will be used to printed a page on the sheet.
     *
     * @return the name of the partition where a page will be printed.
     */
	public String getName()
	{
		return partitionName;
	}

    /**
     * Returns the x position of the partition needed to printed a page at the correct position on the sheet.
     *
     * @return the x position of the partition where a page will be printed.
     */
	public double getPositionX()
	{
		return positionX;
	}

    /**
     * Returns the y position of the partition needed to printed a page at the correct position on the sheet.
     *
     * @return the y position of the partition where a page will be printed.
     */
	public double getPositionY()
	{
		return positionY;
	}

    /**
     * Returns if the partition is located at the front/back side of the sheet.
     *
     * @return if the partition is located at the front/back side of the sheet.
     */
	public boolean isBackPage()
	{
		return backPage;
	}

    /**
     * Returns the partition number in the signature.
     *
     * @return the partition number in the signature.
     */
	public int getPartition()
	{
		return partition;
	}

    /**
     * Returns the angle the page must be rotated when printed to the sheet into the partition.
     *
     * @return the angle the page must be rotated when printed to the sheet into the partition.
     */
	public int getAngle()
	{
		return angle;
	}

    /**
     * Returns the number of partitionings in the signature.
     *
     * @return the number of partitionings in the signature.
     */
	public int getInSignature()
	{
		// The getter name differs from the field it returns: it reports partitionInSignature.
		return partitionInSignature;
	}

}
