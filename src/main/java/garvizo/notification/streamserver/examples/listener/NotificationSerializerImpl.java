/*
 * Collects named property values for one notification and renders them as a UTF-8 XML document in
 * one of two layouts. The plain layout lists each property as a name/value pair. The typed layout
 * uses the handler-set type name as an element, with the notification type as its namespace and
 * each property name as a child element. Values are stored as strings in a HashMap, so a repeated
 * name keeps only its last value and output order is not insertion order. Only writing is
 * supported; both read paths throw NotSerializableException.
 */
package garvizo.notification.streamserver.examples.listener;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import garvizo.connector.DirScanInfo;

public class NotificationSerializerImpl implements Externalizable
{
	/**
	 * Definition
	 */

	NotificationSerializerImpl(String type, String outputDirectory)
	{
		m_type = type;
		// The type name stays empty until a handler calls setTypeName, and the typed layout uses
		// it as the element name.
		m_typeName = "";
		// The two-argument form always selects the plain layout.
		m_typedSerialization = false;
		m_outputDirectory = outputDirectory;
		m_properties = new HashMap<String, String>();
	}
	
	NotificationSerializerImpl(String type, boolean typedSerialization, String outputDirectory)
	{
		m_type = type;
		m_typeName = "";
		m_typedSerialization = typedSerialization;
		m_outputDirectory = outputDirectory;
		m_properties = new HashMap<String, String>();
	}

	/**
	 * Public interface
	 */

	public void addProperty(String name, int value)
	{
		m_properties.put(name, Integer.toString(value));
	}
	
	public void addProperty(String name, double value)
	{
		m_properties.put(name, Double.toString(value));
	}

	public void addProperty(String name, boolean value)
	{
		m_properties.put(name, Boolean.toString(value));
	}
	
 	/**
	 * The value is text, so XML's reserved characters in it are escaped; null is written as "null".
	 */
	public void addProperty(String name, String value)
	{
		m_properties.put(name, escape(value));
	} 

	/**
	 * The value is XML that a handler built, with its text escaped; it is written as is.
	 */
	public void addMarkupProperty(String name, String markup)
	{
		m_properties.put(name, markup);
	}

	public static String escape(Object text)
	{
		return DirScanInfo.replaceReservedXMLChars(String.valueOf(text));
	}

	public String getTypeName()
	{
		return (m_typeName);
	}
	
	public void setTypeName(String typeName)
	{
		m_typeName = typeName;
	}
	
	public String getOutputDirectory()
	{
		return m_outputDirectory;
	}
	
	public String toString()
	{
		// The layout is chosen on every call, so toString, write and writeExternal all produce the
		// same document.
		if(true == m_typedSerialization)
			return internalTypedSerialization();

		return internalSerialization();
	}

	public void write(OutputStream out) throws UnsupportedEncodingException, IOException
	{
		// The whole document is built in memory before any bytes are written. The stream is
		// flushed but left open for the caller to close.
		out.write(toString().getBytes("UTF8"));
		out.flush();
	}

	public void read(InputStream in) throws NotSerializableException
	{
		throw new NotSerializableException("Not implemented");
	}
	
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// Writes the same bytes as write, without a length prefix.
		out.write(toString().getBytes("UTF8"));
		out.flush();
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		throw new NotSerializableException("Not implemented");
	}

	/**
	 * Private interface
	 */

	protected String internalSerialization()
	{	
		// serialize content for non-typed option
		assert false == m_typedSerialization;

		StringBuilder result = new StringBuilder();

		result.append("<?xml version=\"1.0\"?>");
		result.append("<notifications>");
		// The type and property names are appended unescaped. They must already be valid attribute
		// text and element names.
		result.append("<notification type=\"").append(m_type).append("\">");

		// serialize properties
		result.append("<properties>");

		// Values were escaped, or kept as markup, when they were added, so they are appended
		// unchanged.
		for(Map.Entry<String, String> entry : m_properties.entrySet())
		{
			result.append("<property>");
			result.append("<name>").append(entry.getKey()).append("</name>");
			result.append("<value>").append(entry.getValue()).append("</value>");
			result.append("</property>");
		}

		result.append("</properties>");

		// serialize properties end
		result.append("</notification>");
		result.append("</notifications>");

		return result.toString();
	}

	protected String internalTypedSerialization()
	{	
		assert true == m_typedSerialization;

		StringBuilder result = new StringBuilder();

		result.append("<?xml version=\"1.0\"?>");
		result.append("<notifications>");
		result.append("<notification type=\"").append(m_type).append("\">");

		// serialize properties
		result.append("<configuration>");
		// For example, type name beginbatchnotification, type
		// garvizo.notification.streamserver.beginbatch and property externalid=7 produce
		// <beginbatchnotification
		// xmlns="garvizo.notification.streamserver.beginbatch"><externalid>7</externalid></beginbatchnotification>.
		result.append("<").append(m_typeName).append(" xmlns=\"").append(m_type).append("\">");

		for(Map.Entry<String, String> entry : m_properties.entrySet())
		{
			result.append("<").append(entry.getKey()).append(">");
			result.append(entry.getValue());
			result.append("</").append(entry.getKey()).append(">");
		}

		result.append("</").append(m_typeName).append(">");
		result.append("</configuration>");

		// serialize properties end
		result.append("</notification>");
		result.append("</notifications>");

		return result.toString();
	}

	/**
	 * Properties
	 */

	protected String m_type;
	protected String m_typeName;
	protected boolean m_typedSerialization;
	protected String m_outputDirectory;

	/**
	 * Keys are property names, and values are already-rendered XML text.
	 */
	protected HashMap<String, String> m_properties;
}
