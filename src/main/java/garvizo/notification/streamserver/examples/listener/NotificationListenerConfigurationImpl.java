/*
 * Parses an XML configuration stream into two settings for the listener: an output directory and
 * whether notifications use the typed layout. Before readConfiguration runs, the getters return
 * the defaults "./notifications" and typed. The stream must contain exactly one outputdirectory
 * element with a ref attribute and exactly one serialization element. Any parse or validation
 * failure is rethrown as a RuntimeException. Writing and updating the configuration are not
 * supported.
 */
package garvizo.notification.streamserver.examples.listener;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import garvizo.service.Configuration;

public class NotificationListenerConfigurationImpl implements Configuration
{
	/**
	 * Creation and lifetime
	 */

	NotificationListenerConfigurationImpl()
	{
	}

	/**
	 * Public interface
	 */

	public void readConfiguration(InputStream readStream)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			DocumentBuilder builder = factory.newDocumentBuilder();

			Document document = builder.parse(readStream);

			// normalize document
			document.getDocumentElement().normalize();

			// get outputdirectory node
			NodeList configuration = document.getElementsByTagName("outputdirectory");
			
			// Zero elements and several elements are both rejected, so item(0) below always
			// exists.
			if(1 != configuration.getLength())
				throw new RuntimeException(getClass().getName() + " expects one \"outputdirectory\" element in configuration.");

			// The directory is taken from the ref attribute, not from the element's text.
			Node outputDirectory = configuration.item(0).getAttributes().getNamedItem("ref");

			if(null == outputDirectory)
				throw new RuntimeException(getClass().getName() + " expects ref attribute.");

			m_outputDirectory = outputDirectory.getTextContent();

			// TODO: should be generic
			// Only the prefix is matched case-insensitively; the path keeps its case.
			if(m_outputDirectory.toLowerCase().startsWith(m_dirPrefix))
			{
				// remove prefix
				m_outputDirectory = m_outputDirectory.substring(m_dirPrefix.length());

				if(File.separatorChar == '/')
					m_outputDirectory = m_outputDirectory.replace('\\', File.separatorChar);
				else if(File.separatorChar == '\\')
					m_outputDirectory = m_outputDirectory.replace('/', File.separatorChar);
				else
					throw new RuntimeException(getClass().getName() + " unknown separator.");			
			}
				
			// get serialization node
			configuration = document.getElementsByTagName("serialization");
			
			if(1 != configuration.getLength())
				throw new RuntimeException(getClass().getName() + " expects one \"serialization\" element in configuration.");

			// Surrounding whitespace is not trimmed, so " typed " selects the plain layout. So
			// does an empty element or any other text.
			if(configuration.item(0).getTextContent().equalsIgnoreCase("typed"))
				m_typedSerialization = true;
			else
				m_typedSerialization = false;
		}
		catch(Throwable e)
		{
			// Every Throwable, including the validation exceptions thrown above, reaches the
			// caller wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}
	}

	public void writeConfiguration(OutputStream writeStream)
	{
		throw new UnsupportedOperationException("Not Implemented");
	}

	public void updateConfiguration(InputStream readStream)
	{
		throw new UnsupportedOperationException("Not Implemented");
	}

	public String getOutputDirectory()
	{
		return m_outputDirectory;
	}

	public boolean getTypedSerialization()
	{
		return m_typedSerialization;
	}

	/**
	 * Properties
	 */

	protected String m_outputDirectory = "./notifications";
	/**
	 * These defaults stay in effect when readConfiguration is never called or the listener builds
	 * this object itself.
	 */
	protected boolean m_typedSerialization = true;
	
	/**
	 * It is compared with the lowercased value, so it must stay lowercase.
	 */
	protected static final String m_dirPrefix = "dir://";
}
