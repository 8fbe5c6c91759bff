/*
 * Decodes a byte stream in a named codepage into characters incrementally, feeding one byte at a
 * time through a pipe into an InputStreamReader. The non-blocking end of the pipe is marked after
 * each decoded character. When the reader signals an incomplete sequence, the stream is reset so
 * the pending bytes are decoded again once the next byte arrives. Decoded characters accumulate in
 * one StringBuffer that persists across write calls until clearBuffer empties it.
 */
package garvizo.util;

import java.io.InputStreamReader;
import java.io.PipedOutputStream;

import sun.io.MalformedInputException;

public class StrsCodepageDataToStringConverter
{
    /**
     * Number of bytes a pending sequence may span. Past this, the input stream drops its mark
     * buffer and reset stops replaying.
     */
    public static final int MARKSIZE = 10;
    private NonBlockingPipedInputStream m_InputStream;
    private PipedOutputStream m_OutputStream;
    private InputStreamReader m_Reader;
    private StringBuffer m_StringBuffer = new StringBuffer();

    public StrsCodepageDataToStringConverter (String codepage) throws java.io.IOException
    {
        m_OutputStream = new PipedOutputStream();
        m_InputStream = new NonBlockingPipedInputStream (m_OutputStream);
        // Table names map to Java encoding names. An unknown name yields "" and is passed through
        // unchanged, so an unsupported name makes the InputStreamReader constructor throw.
        String encodingName = strsCodepageNameToJavaName (codepage);
        if (encodingName.length() == 0)
        {
            encodingName = codepage;
        }
        m_Reader = new InputStreamReader (m_InputStream, encodingName);
        // Marked before any byte is written so that the bytes of the first character can be
        // replayed.
        m_InputStream.mark (MARKSIZE);
    }

    public StringBuffer write (byte[] data) throws java.io.IOException
    {
        // Each byte is written and then at most one character is requested. The returned buffer is
        // the same live object that getBuffer returns.
        for (int i = 0; i < data.length; i++)
        {
            m_OutputStream.write(data[i]);
            try
            {
                int ch = m_Reader.read();
                // Any U+FFFD, including one the input really encodes, is taken as an unfinished
                // sequence. No character is appended, and the bytes since the last mark are
                // replayed on the next read.
                if (ch == 0xFFFD) // Unicode replacement character: sequence not complete yet
                {
                    m_InputStream.reset();
                }
                else if (ch > -1)
                {
                    m_StringBuffer.append((char)ch);
                    // Moves the mark past the decoded character so that only bytes of the next
                    // sequence are replayed.
                    m_InputStream.mark (MARKSIZE);
                }
            }
            catch (MalformedInputException e) // incomplete or malformed byte sequence
            {
                // Handled like the replacement character: rewind to the mark and wait for more
                // bytes.
                m_InputStream.reset();
            }
        }
        return m_StringBuffer;
    }

    public StringBuffer getBuffer()
    {
        // Returns the live buffer, not a copy, so later writes keep appending to what the caller
        // holds.
        return m_StringBuffer;
    }

    public void clearBuffer()
    {
        m_StringBuffer.setLength(0);
    }    
    
    public static String strsCodepageNameToJavaName (String name)
    {
        // Linear search where the first match wins. "GB2312-80" is listed twice, so only its
        // EUC_CN mapping is ever returned. Matching is exact and case-sensitive.
        for (int i = 0; i < CodepageTable.length; i++)
        {
            if (name.equals (CodepageTable[i][0]))
            {
                return CodepageTable[i][1];
            }
        }
        return "";
    }

    /**
     * Each row pairs a codepage name as callers supply it with the Java encoding name passed to
     * InputStreamReader.
     */
    static final String CodepageTable[][] = {
            { "cp1252_WinLatin1",       "Cp1252"        },
            { "ISO 8859-1",             "ISO8859_1"     },
            { "UTF8",                   "UTF8"          },
            { "None",                   "ASCII"         },
            { "BIG5",                   "Big5"          },
            { "cp037_IBMUSCanada",      "Cp037"         },
            { "IBM CP 273",             "Cp273"         },
            { "IBM CP 277",             "Cp277"         },
            { "IBM CP 278",             "Cp278"         },
            { "IBM CP 280",             "Cp280"         },
            { "IBM CP 284",             "Cp284"         },
            { "IBM CP 285",             "Cp285"         },
            { "IBM CP 297",             "Cp297"         },
            { "IBM CP 420",             "Cp420"         },
            { "IBM CP 424",             "Cp424"         },
            { "cp437_DOSLatinUS",       "Cp437"         },
            { "cp500_IBMInternational", "Cp500"         },
            { "cp737_DOSGreek",         "Cp737"         },
            { "cp775_DOSBaltRim",       "Cp775"         },
            { "cp850_DOSLatin1",        "Cp850"         },
            { "cp852_DOSLatin2",        "Cp852"         },
            { "cp855_DOSCyrillic",      "Cp855"         },
            { "cp857_DOSTurkish",       "Cp857"         },
            { "cp860_DOSPortuguese",    "Cp860"         },
            { "cp861_DOSIcelandic",     "Cp861"         },
            { "cp862_DOSHebrew",        "Cp862"         },
            { "cp863_DOSCanadaF",       "Cp863"         },
            { "cp864_DOSArabic",        "Cp864"         },
            { "cp865_DOSNordic",        "Cp865"         },
            { "cp866_DOSCyrillicRussian", "Cp866"       },
            { "cp869_DOSGreek2",        "Cp869"         },
            { "IBM CP 870",             "Cp870"         },
            { "cp874_DOSThai",          "Cp874"         },
            { "cp875_IBMGreek",         "Cp875"         },
            { "cp949_UnifiedHangul",    "Cp949"         },
            { "cp950_Big5",             "Cp950"         },
            { "cp1026_IBMLatin5Turkish","Cp1026"        },
            { "IBM CP 1140",            "Cp1140"        },
            { "IBM CP 1141",            "Cp1141"        },
            { "IBM CP 1142",            "Cp1142"        },
            { "IBM CP 1143",            "Cp1143"        },
            { "IBM CP 1144",            "Cp1144"        },
            { "IBM CP 1145",            "Cp1145"        },
            { "IBM CP 1146",            "Cp1146"        },
            { "IBM CP 1147",            "Cp1147"        },
            { "IBM CP 1148",            "Cp1148"        },
            { "IBM CP 1149",            "Cp1149"        },
            { "cp1250_WinLatin2",       "Cp1250"        },
            { "cp1251_WinCyrillic",     "Cp1251"        },
            { "cp1253_WinGreek",        "Cp1253"        },
            { "cp1254_WinTurkish",      "Cp1254"        },
            { "cp1255_WinHebrew",       "Cp1255"        },
            { "cp1256_WinArabic",       "Cp1256"        },
            { "cp1257_WinBaltic",       "Cp1257"        },
            { "cp1258_WinVietnamese",   "Cp1258"        },
            { "GB2312-80",              "EUC_CN"        },
            { "cp936_GBK",              "GBK"           },
            { "GB2312-80",              "ISO2022CN_GB"  },
            { "ISO 8859-2",             "ISO8859_2"     },
            { "ISO 8859-3",             "ISO8859_3"     },
            { "ISO 8859-4",             "ISO8859_4"     },
            { "ISO 8859-5",             "ISO8859_5"     },
            { "ISO 8859-6",             "ISO8859_6"     },
            { "ISO 8859-7",             "ISO8859_7"     },
            { "ISO 8859-8",             "ISO8859_8"     },
            { "ISO 8859-9",             "ISO8859_9"     },
            { "JIS 0201",               "JIS0201"       },
            { "JIS 0212",               "JIS0212"       },
            { "cp874_WinThai",          "MS874"         },
            { "Shift-JIS",              "SJIS"          },
            { "ucs-2|msbfirst",         "UnicodeBig"    },
            { "ucs-2|msblast",          "UnicodeLittle" }
    };

}
