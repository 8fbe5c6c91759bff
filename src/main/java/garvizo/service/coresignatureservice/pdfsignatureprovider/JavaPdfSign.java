/*
 * Signs a PDF file with the key and certificate chain from a PKCS#12 store, writing the signed
 * copy to a separate output file. The constructor only stores settings; Sign() does all the work:
 * it loads the key store, opens the input with the owner password, corrects the page number and
 * signature rectangle, creates an iText signature stamper, sets the appearance and closes the
 * stamper to write the result. Failure is reported by a false return with text kept for
 * GetError(), while non-fatal corrections collect for GetWarnings(). main() maps positional
 * command-line arguments onto the constructor and prints the outcome.
 */
package garvizo.service.coresignatureservice.pdfsignatureprovider;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.RandomAccessFileOrArray;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;

public class JavaPdfSign {
	
	/**
	 * Null until a Sign() call fails, and never reset on success, so read it only after Sign()
	 * returns false.
	 */
	private String _strError;
	/**
	 * Newline-separated messages, cleared at the start of each Sign() call.
	 */
	private String _strWarnings;
	
	private String _strInput;
    private String _strOutput;
    private String _strCertificate;
    private String _strPassword;
    private String _strReason;
    private String _strLocation;
    /**
     * Nonzero adds a visible signature box; zero signs without one.
     */
    private int _iVisible;
    /**
     * -1 selects the last page; Sign() overwrites this field with the corrected page, so a later
     * call starts from that value.
     */
    private int _iPageNumber;
    /**
     * Lower-left corner plus width and height; Sign() replaces all four with 300, 150, 300, 50
     * when the bounds check fails.
     */
    private int _iRectLowLeftX;
    private int _iRectLowLeftY;
    private int _iRectWidth;
    private int _iRectHeight;
    /**
     * An empty owner and user password together select unencrypted append-mode output in Sign().
     */
    private String _strOwnerPassword;
    private String _strUserPassword;
    private int _iAutoTestMode;
    
    
    private static final String OUT_OF_MEMORY_ERROR = "PdfSignatureFilter: Out of memory.";
    
    /** Creates a new instance of JavaPdfSign */
    public JavaPdfSign(String aInput,
    			String aOutput,
    			String aCertificate,
                String aPassword,
                String aReason,
                String aLocation, 
                int aVisible,
                int aPageNumber,
                int aRectLowLeftX,
                int aRectLowLeftY,
                int aRectWidth,
                int aRectHeight,
                String aOwnerPassword, 
                String aUserPassword, 
                int aAutoTestMode) 
    {
    	_strInput = aInput;
    	_strOutput = aOutput;
        _strCertificate = aCertificate;
    	_strPassword    = aPassword;
    	_strReason      = aReason;
    	_strLocation    = aLocation;
        _iVisible       = aVisible;
        _iPageNumber    = aPageNumber;
        _iRectLowLeftX  = aRectLowLeftX;
        _iRectLowLeftY  = aRectLowLeftY;
        _iRectWidth     = aRectWidth;
        _iRectHeight    = aRectHeight;
        _strUserPassword = aUserPassword;
        _strOwnerPassword = aOwnerPassword;
        _strWarnings    = "";
        _iAutoTestMode    = aAutoTestMode;
    }
    
    public boolean Sign()
    {
        PdfReader reader = null;
        try
        {
            _strWarnings = "";
    
            // The first alias enumerated supplies both the key and the chain; an empty store makes
            // nextElement() throw, which the catch below turns into a false return.
            KeyStore ks = KeyStore.getInstance("pkcs12");
            // try-with-resources closes the certificate file even when load() throws.
            try(FileInputStream certificate = new FileInputStream(_strCertificate))
            {
                ks.load(certificate, _strPassword.toCharArray());
            }
            String alias = ks.aliases().nextElement();
            PrivateKey key = (PrivateKey) ks.getKey(alias, _strPassword.toCharArray());
            Certificate[] chain = ks.getCertificateChain(alias);
        
            RandomAccessFileOrArray inputFile = new RandomAccessFileOrArray(_strInput);
            reader = new PdfReader(inputFile,_strOwnerPassword.getBytes() );
                    
            int iNumberOfPages = reader.getNumberOfPages();
            // Rejects a document with no pages before any page lookup.
            if(iNumberOfPages<1)
            {
            	_strError = "Pdf document has no pages.";
            	return false;
            }
            
            // Example for a 5-page document: -1 becomes 5, 0 or -3 becomes 1 with a warning, 9
            // becomes 5 with a warning, and 3 is kept.
            if(_iPageNumber==-1)
            {
                _iPageNumber=iNumberOfPages; //LAST page by default.
            }
            else if(_iPageNumber<=0)
            {
                _strWarnings+="PdfSignatureFilter: PageNumber should star from 1. Set to the first page.";
                _iPageNumber=1; //first page.
            }
            else if(_iPageNumber > reader.getNumberOfPages())
            {
                if(_strWarnings.length()>0)
                    _strWarnings+="\n";
                _strWarnings+="PdfSignatureFilter: PageNumber[="+_iPageNumber+"] exeeds number of pages[="+reader.getNumberOfPages()+"]. Set to the last page["+reader.getNumberOfPages()+"]";
                _iPageNumber=iNumberOfPages; //last page.
            }

            Rectangle rcPage = reader.getPageSize(_iPageNumber);
            // Compares the lower-left x with the page's left edge, the lower-left y with its top,
            // and width and height with the page size; if any one fails, all four values fall back
            // to the defaults together.
            if(_iRectLowLeftX < rcPage.left() ||
                _iRectLowLeftY > rcPage.top() ||
                _iRectWidth > rcPage.width() ||
                _iRectHeight > rcPage.height() ) //check rectangle bounds.
            {
                if(_strWarnings.length()>0)
                    _strWarnings+="\n";
                _strWarnings+="PdfSignatureFilter: Signature rect is out of page boundaries. Setting rect to default position(300,150,300,50). Page rect: llx="+rcPage.left()+", lly="+rcPage.top()+", width="+rcPage.width()+", height="+rcPage.height();
                _iRectLowLeftX  = 300;
                _iRectLowLeftY  = 150;
                _iRectWidth     = 300;
                _iRectHeight    = 50;
            }

            //PdfStamper performs all the work of adding a signature to an existing PDF: 
            //- it preserves the existing signatures, 
            //- it updates both the old and current Acroforms, 
            //- it preserves or changes existing encryption, 
            //- automatically resets the modification DocMDP, etc.
            PdfStamper stamper;
            // With both passwords empty, append mode adds the signature as an incremental update
            // to the original bytes. Otherwise the document is rewritten and encrypted again with
            // the given passwords, keeping the input's permissions and key length.
            if(_strUserPassword.length()<=0 && _strOwnerPassword.length()<=0)
            {
                stamper = PdfStamper.createSignature(reader, null, '\0', new File(_strOutput), true); 
            }
            else
            {
                stamper = PdfStamper.createSignature(reader, null, '\0', new File(_strOutput), false);  
                int iPermissions = reader.getPermissions();
                boolean bIs128Key = reader.is128Key();
                stamper.setEncryption(_strUserPassword.getBytes(), _strOwnerPassword.getBytes(), iPermissions, bIs128Key);
            }

            // _iAutoTestMode is kept but has no effect: iText 2.0.8 has no test mode.
            // the appearance
            PdfSignatureAppearance sap = stamper.getSignatureAppearance();
            // Signs with the private key and chain from the store, passing no CRLs.
            sap.setCrypto(key, chain, null, PdfSignatureAppearance.WINCER_SIGNED);
            
            // set reason, location and visible signature rectangle
            sap.setReason(_strReason);
            sap.setLocation(_strLocation);
            // The upper-right corner is the lower-left corner plus the size; the defaults 300,
            // 150, 300, 50 give a box from (300,150) to (600,200).
            if(_iVisible != 0)// set visible signature by default.
                sap.setVisibleSignature(new Rectangle(_iRectLowLeftX, _iRectLowLeftY, _iRectLowLeftX + _iRectWidth, _iRectLowLeftY + _iRectHeight), _iPageNumber, null);

            // close the streams and signs the document    
            stamper.close();                
            
            // Reached only after close() has written the signed output file.
            return true;
        }
        catch(Exception ex)
        {
        	// Any exception is caught here, including key store, file and iText failures; its
        	// toString() (class name and message) becomes the error text.
        	_strError = ex.toString();
        	return false;
        }
        catch(OutOfMemoryError ex)
        {
        	// OutOfMemoryError is an Error, not an Exception, so it needs its own catch to still
        	// return false.
        	_strError = JavaPdfSign.OUT_OF_MEMORY_ERROR;
        	return false;
        }
        finally
        {
            // The input file is released on every path; a second close does nothing.
            if(reader != null)
                reader.close();
        }
        
        
    }
    
    public String GetError()
    {
        return _strError;
    }
    
    public String GetWarnings()
    {
        return _strWarnings;
        
    }
    
    // command line entry point
    public static void main(String[] args)
    {    
    	// Input, output, certificate file and certificate password are required; with fewer
    	// arguments only the usage text is printed.
    	if(args.length<4)
        {
            System.out.print("Usage: java -jar pdf_sign.jar input.pdf signed.pdf cert.pfx cert_password [Reason Location PageNumber RectLowLeftX RectLowLeftY RectWidth RectHeight OwnerPassword UserPassword]\n");
            return;
        }

        // The rectangle defaults match those that Sign() falls back to, but the page defaults to 1
        // rather than -1 (last page).
        String strReason = "";
        String strLocation = "";
        int iVisible = 1;
        int iPageNumber = 1;
        int iRectLowLeftX  = 300;
        int iRectLowLeftY  = 150;
        int iRectWidth     = 300;
        int iRectHeight    = 50;
        String strOwnerPassword = "";
        String strUserPassword = "";
        
    	if(args.length>4) strReason  = args[4];
	    if(args.length>5) strLocation = args[5];
        // A non-numeric argument makes the Integer constructor throw NumberFormatException, which
        // main does not catch.
        if(args.length>6) iVisible  = (new Integer(args[6])).intValue();
        if(args.length>7) iPageNumber = (new Integer(args[7])).intValue();
        if(args.length>8) iRectLowLeftX  = (new Integer(args[8])).intValue();
        if(args.length>9) iRectLowLeftY  = (new Integer(args[9])).intValue();
        if(args.length>10) iRectWidth  = (new Integer(args[10])).intValue();
        if(args.length>11) iRectHeight = (new Integer(args[11])).intValue();
        // The arguments are positional, so supplying a user password also requires an owner
        // password argument before it, which may be empty.
        if(args.length>12) strOwnerPassword = args[12];
        if(args.length>13) strUserPassword = args[13];

        //entry point.
        JavaPdfSign s = new JavaPdfSign(args[0], 
        		args[1], 
        		args[2], 
        		args[3], 
        		strReason, 
        		strLocation,
	       		iVisible,
	       		iPageNumber,
	       		iRectLowLeftX,
	       		iRectLowLeftY,
	       		iRectWidth,
	       		iRectHeight,
	       		strOwnerPassword,
                strUserPassword,
        		0);//_iAutoTestMode=0 turns off pdf signing test mode mode.

        // The outcome is reported only as text on standard output.
        if(s.Sign()==false)
        {                   
            System.out.print("ERROR: Signing Failed: "+s.GetError()+"\n");
        }
        else
        {
            // Any page or rectangle corrections are printed before the success line.
            if(s.GetWarnings().length()>0)
                System.out.print(s.GetWarnings()+"\n");
            System.out.print("Pdf signing succeeded.\n");
        }
    }    
    
}
