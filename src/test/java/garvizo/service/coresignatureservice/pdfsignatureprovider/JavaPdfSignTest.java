/*
 * Tests JavaPdfSign by signing a three-page PDF made with the com.lowagie library, using the
 * PKCS#12 file in the test resources. The output is read back with PdfReader to check the
 * signature and its reason, location, page and rectangle. The tests also cover the warnings for
 * out-of-range input and the error for a wrong certificate password.
 */
package garvizo.service.coresignatureservice.pdfsignatureprovider;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfPKCS7;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

class JavaPdfSignTest {

	@TempDir
	Path m_dir;

	/**
	 * Always writes in.pdf, with one "Page i" paragraph on each page.
	 */
	private String internalMakePdf(int pages) throws Exception {
		File file = m_dir.resolve("in.pdf").toFile();
		Document document = new Document();
		PdfWriter.getInstance(document, new FileOutputStream(file));
		document.open();
		for (int i = 1; i <= pages; i++) {
			document.newPage();
			document.add(new Paragraph("Page " + i));
		}
		document.close();
		return file.getPath();
	}

	/**
	 * The rectangle is llx, 150, 300, 50; the positions at 506 show these as x, y, width and
	 * height.
	 */
	private JavaPdfSign internalSigner(String output, String password, int page, int llx, String ownerPassword) throws Exception {
		return new JavaPdfSign(internalMakePdf(3), output, "src/test/resources/cert.p12", password,
				"Approved", "Berlin", 1, page, llx, 150, 300, 50, ownerPassword, ownerPassword, 0);
	}

	@Test
	void signedPdfVerifiesWithReasonAndLocation() throws Exception {
		String output = m_dir.resolve("signed.pdf").toString();
		JavaPdfSign signer = internalSigner(output, "secret", -1, 300, "owner");
		// GetError is shown when signing fails; a valid request must give no warnings.
		assertTrue(signer.Sign(), signer.GetError());
		assertEquals("", signer.GetWarnings());

		// The owner password opens the output, which is encrypted because an owner password was
		// given.
		PdfReader reader = new PdfReader(output, "owner".getBytes());
		assertTrue(reader.isEncrypted());
		AcroFields fields = reader.getAcroFields();
		String name = (String) fields.getSignatureNames().get(0);
		PdfPKCS7 signature = fields.verifySignature(name);
		assertTrue(signature.verify());
		assertEquals("Approved", signature.getReason());
		assertEquals("Berlin", signature.getLocation());
		// page -1 is the last page
		assertEquals(3f, fields.getFieldPositions(name)[0]);
	}

	@Test
	void pageAndRectangleOutOfRangeAreAdjustedWithWarnings() throws Exception {
		JavaPdfSign signer = internalSigner(m_dir.resolve("a.pdf").toString(), "secret", 0, 300, "");
		assertTrue(signer.Sign(), signer.GetError());
		// Page 0 is below the first page, so it is set to page 1 with one warning.
		assertEquals("PdfSignatureFilter: PageNumber should star from 1. Set to the first page.", signer.GetWarnings());

		String output = m_dir.resolve("b.pdf").toString();
		// Page 9 is past the last page and an x of -5 is off the page, so each gives a warning.
		signer = internalSigner(output, "secret", 9, -5, "");
		assertTrue(signer.Sign(), signer.GetError());
		String[] warnings = signer.GetWarnings().split("\n");
		assertEquals(2, warnings.length);
		assertTrue(warnings[0].contains("PageNumber[=9] exeeds number of pages[=3]"));
		assertTrue(warnings[1].contains("Setting rect to default position(300,150,300,50)"));
		AcroFields fields = new PdfReader(output).getAcroFields();
		float[] position = fields.getFieldPositions((String) fields.getSignatureNames().get(0));
		// Page 9 ends on the last page, 3; the default rectangle gives 300 to 300 + 300 = 600
		// across and 150 to 150 + 50 = 200 up.
		assertArrayEquals(new float[] { 3f, 300f, 150f, 600f, 200f }, position);
	}

	@Test
	void wrongCertificatePasswordFails() throws Exception {
		JavaPdfSign signer = internalSigner(m_dir.resolve("c.pdf").toString(), "wrong", 1, 300, "");
		assertFalse(signer.Sign());
		// A wrong certificate password makes Sign return false with an error that mentions the
		// password.
		assertTrue(signer.GetError().contains("password"), signer.GetError());
	}
}
