/*
 * Reads and writes named variables and arrays held by a native context, passing Java placeholder
 * objects to native methods. Variable reads build one DataItem per requested name with an empty
 * string value and hand them to native code as an array. Array reads first ask native code for the
 * element count and then pass that many empty DataValue placeholders. Writes wrap each name and
 * value in a DataItem and send them all in one native call. Every native status code goes through
 * NativeSupportServicesImpl.checkResultThrowException, and every path needs a nonzero
 * m_nativeInterfaceReference from the superclass.
 */
package garvizo.jni.context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import garvizo.UID;
import garvizo.context.DataItem;
import garvizo.context.DataValue;
import garvizo.context.VariablesCollection;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

public class VariablesCollectionImpl extends NativeInterfaceStubImpl implements
		VariablesCollection {

	static {
		System.loadLibrary("javaframework");
	}

	public VariablesCollectionImpl(UID contextType) {
		super(contextType, VariablesInterfaceType);
	}

	public DataValue getVariable(String name) {
		ArrayList<String> names = new ArrayList<String>();
		names.add(name);

		// Reuses the batch path with a single name, so the returned collection holds exactly one
		// item and next() always finds it.
		return internalGetVariables(names).iterator().next()
				.getDataValue();
	}

	public Map<String, Object> getVariables(Collection<String> variableNames) {
		Collection<DataItem> variables = internalGetVariables(variableNames);
		Iterator<DataItem> iter = variables.iterator();

		TreeMap<String, Object> varMap = new TreeMap<String, Object>();

		while (iter.hasNext()) {
			DataItem item = iter.next();
			// TreeMap orders the result by name. If a name is requested twice, two placeholders
			// are made, but the map keeps only the value put last.
			varMap.put(item.getName(), item.getValue());
		}

		return varMap;
	}

	public Collection<DataValue> getArray(String name) {
		return internalGetArray(name);
	}

	public void setVariable(String name, String value) {
		ArrayList<DataItem> variables = new ArrayList<DataItem>();
		variables.add(new DataItemImpl(name, "", "", value));
		internalSetVariables(variables);
	}

	public void setVariable(String name, double value) {
		ArrayList<DataItem> variables = new ArrayList<DataItem>();
		// The double is boxed so DataItemImpl receives an object value, just as the String
		// overload passes one.
		variables.add(new DataItemImpl(name, "", "", new Double(value)));
		internalSetVariables(variables);
	}

	public void setVariables(Map<String, Object> variablesCollection) {
		Iterator<Map.Entry<String, Object>> mapIter = variablesCollection
				.entrySet().iterator();
		ArrayList<DataItem> variables = new ArrayList<DataItem>();

		while (mapIter.hasNext()) {
			Map.Entry<String, Object> item = mapIter.next();
			variables.add(new DataItemImpl(item.getKey(), "", "",
					item.getValue()));
		}

		// All entries go to native code in one call; an empty map still makes the call, with an
		// empty array.
		internalSetVariables(variables);
	}

	protected Collection<DataItem> internalGetVariables(
			Collection<String> variableNames) {
		assert null != variableNames;
		assert 0 != m_nativeInterfaceReference;
		// Asserts run only when enabled, so this explicit check is what stops a zero reference in
		// normal runs.
		if (0 == m_nativeInterfaceReference)
			throw new NullPointerException("0 == m_nativeInterfaceReference");

		ArrayList<DataItem> resultCollection = new ArrayList<DataItem>();

		Iterator<String> namesIterator = variableNames.iterator();

		while (namesIterator.hasNext()) {
			String name = namesIterator.next();

			resultCollection.add(new DataItemImpl(name, "", "",
					new String("")));
		}

		// toArray copies references, not items, so whatever the native call writes into these
		// DataItem objects is visible through resultCollection.
		DataItem[] resultArr = resultCollection.toArray(new DataItem[0]);

		// the native side fills in the values of the placeholder items
		NativeSupportServicesImpl.checkResultThrowException(
				internalGetVariables(m_nativeInterfaceReference, resultArr),
				"internalGetVariables", NativeMethodException.class);

		return resultCollection;
	}

	protected Collection<DataValue> internalGetArray(String name) {
		assert null != name;
		assert 0 != m_nativeInterfaceReference;
		if (0 == m_nativeInterfaceReference)
			throw new NullPointerException("0 == m_nativeInterfaceReference");

		ArrayList<DataValue> resultArray = new ArrayList<DataValue>();
		// A one-element array serves as an out-parameter: the native call writes the element count
		// into sizes[0].
		int[] sizes = new int[1];

		NativeSupportServicesImpl.checkResultThrowException(
				internalGetArraySize(m_nativeInterfaceReference, name, sizes),
				"internalGetArray", NativeMethodException.class);

		// A count of zero or less skips the second native call and returns an empty list.
		if (sizes[0] > 0) {
			for (int i = 0; i < sizes[0]; i++) {
				resultArray.add(new DataValueImpl(new String("")));
			}

			// As with variables, the array shares its DataValue objects with resultArray, so
			// native updates reach the returned list.
			DataValue[] tempArray = resultArray.toArray(new DataValue[0]);

			NativeSupportServicesImpl.checkResultThrowException(
					internalGetArray(m_nativeInterfaceReference, name,
							tempArray), "internalGetArray",
					NativeMethodException.class);
		}

		return resultArray;
	}

	protected void internalSetVariables(
			Collection<DataItem> variablesCollection) {
		assert null != variablesCollection;
		assert 0 != m_nativeInterfaceReference;
		if (0 == m_nativeInterfaceReference)
			throw new NullPointerException("0 == m_nativeInterfaceReference");

		DataItem[] variablesArray = variablesCollection.toArray(new DataItem[0]);
		NativeSupportServicesImpl.checkResultThrowException(
				internalSetVariables(m_nativeInterfaceReference,
						variablesArray), "internalSetVariables",
				NativeMethodException.class);
	}

	protected native long internalGetVariables(long nativeInterfaceReference,
			DataItem[] variables);

	protected native long internalGetArraySize(long nativeInterfaceReference,
			String name, int[] sizes);

	protected native long internalGetArray(long nativeInterfaceReference,
			String name, DataValue[] values);

	protected native long internalSetVariables(long nativeInterfaceReference,
			DataItem[] variables);

	protected static final UID VariablesInterfaceType = new UID(new int[] {
            1115399606, 411112092, 1928463994, 760583199});
}
