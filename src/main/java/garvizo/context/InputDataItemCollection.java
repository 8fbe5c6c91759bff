package garvizo.context;

/**
 * Marker type for input item collections; it adds nothing to DataItemCollection.
 */
public interface InputDataItemCollection extends DataItemCollection
{
}
