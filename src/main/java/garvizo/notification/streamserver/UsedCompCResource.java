package garvizo.notification.streamserver;

/** Interface for the parameters belonging to
 *  a group of notifications that track audit
 *  parameters which are grouped within an
 *  array of UsedCompCResources data parameters.
 */
public interface UsedCompCResource
{
    /** Returns the ID of the resource
     *
     * @return the resource ID
     */
	public String getID();

    /** Returns the resource name
     *
     * @return the resource name
     */
	public String getName();

    /** Returns the content type of the resource
     *
     * @return the content type
     */
	public String getContentType();

    /** Returns the number a resource is used in a document
     *
     * @return the number of usages of the resource in a document
     */
	public int getCount();
}
