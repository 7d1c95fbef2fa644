/*
 * DES-encrypts and decrypts bytes 8 at a time, keyed by the first 8 bytes of a space-padded key
 * and using one shared DES engine. Input is padded with spaces to a multiple of 8 before
 * encryption, and trailing spaces are stripped after decryption, so trailing spaces in the
 * plaintext are lost. The byte methods are synchronized because setKeys and nullKeys change the
 * shared engine for the length of each call. Hex helpers turn results into lower-case hex text and
 * back.
 */
package oracle.sysman.migration.v41.v92.util;

public class Crypt {
	private DES desEngine = new DES();
	
	// This method will return an ASCII string containing the hex values
	// for each byte in the byte array that is returned by the 
	// encryptAsByteArray method.
	public String encrypt(String PasswordFromUI, String PasswordToEncryptWith) {
		// Empty input is returned unchanged. Otherwise the result has two hex digits per byte of
		// padded output.
		if (PasswordFromUI.length() <= 0) {
			return PasswordFromUI;
		} else
			return byteArrayToAsciiString(encryptAsByteArray(PasswordFromUI, PasswordToEncryptWith));
	}

	public byte[] encryptAsByteArray(String PasswordFromUI, String PasswordToEncryptWith) {
		if(PasswordFromUI.length() <= 0)
			return PasswordFromUI.getBytes();
		// Padding counts chars, then getBytes uses the platform charset, so multi-byte characters
		// can still need the byte padding below.
		PasswordFromUI = padString(PasswordFromUI);
		PasswordToEncryptWith = padString(PasswordToEncryptWith);

		return encryptAsByteArray(PasswordFromUI.getBytes(), PasswordToEncryptWith.getBytes());
	}
	
	public synchronized byte[] encryptAsByteArray(byte[] PasswordFromUI, byte[] PasswordToEncryptWith) {
		// Empty data comes back as the same array, unencrypted.
		if(PasswordFromUI.length <= 0)
			return PasswordFromUI;
			
		PasswordFromUI = padBytes(PasswordFromUI);
		PasswordToEncryptWith = padBytes(PasswordToEncryptWith);

		int	datalength			 = PasswordFromUI.length;
		int i 					 = 0;

		// The DES key is the first 8 bytes of the padded password.
		byte[] DESkey = new byte[8];
		// Only 8 key bytes are used, so keys "abcdefgh1" and "abcdefgh2" encrypt alike. A key
		// shorter than 8 bytes was padded with spaces first.
		for (i = 0; i<8; i++)
			DESkey[i] = PasswordToEncryptWith[i];

		desEngine.setKeys(DESkey);	
		
		// Holds the data while it is processed block by block.
		DataHolder m_data = new DataHolder(PasswordFromUI);
		byte[] encryptedData = null;
		
		// After padding the length is a multiple of 8, so each getSet yields a full block; a
		// 10-byte input becomes 16 bytes and loops twice.
		for (i=0; i < datalength; i+=8) {
			encryptedData = m_data.getSet();
			try {
				desEngine.desEncryption(encryptedData,1);
			} catch (CryptException e) {
				System.out.println("Caught cryptException");
			}
			m_data.putSet(encryptedData);
		}

		// Clears the key from the engine before the lock is released.
		desEngine.nullKeys();
		return m_data.getResult();
	}
	
	public synchronized String decrypt(String encryptedStringFromRepos, String PasswordToDecryptWith) {

		if (encryptedStringFromRepos.length() <= 0) {
			return encryptedStringFromRepos;
		}
		// The stored value is hex text. Decrypted bytes are decoded with the platform charset and
		// trimmed, which also drops leading whitespace.
		byte[] rawData = asciiStringToByteArray(encryptedStringFromRepos);
		byte[] decrPwd = decryptAsByteArray(rawData, PasswordToDecryptWith.getBytes());
			
		return (new String(decrPwd)).trim();
	}

	/**
	 * rawData is not padded, so its length must already be a multiple of 8, as encryption
	 * produces. Otherwise DataHolder.getSet throws ArrayIndexOutOfBoundsException.
	 */
	public synchronized byte[] decryptAsByteArray(byte[] rawData, byte[] PasswordToDecryptWith) {

		if (rawData.length <= 0)
			return rawData;

		PasswordToDecryptWith = padBytes(PasswordToDecryptWith);

		int	datalength			   = rawData.length;
		int i 					   = 0;

		// The DES key is the first 8 bytes of the padded password.
		byte[] DESkey = new byte[8];
		for (i = 0; i<8; i++)
			DESkey[i] = PasswordToDecryptWith[i];

		desEngine.setKeys(DESkey);

		// Holds the data while it is processed block by block.
		DataHolder m_data = new DataHolder(rawData);
		byte[] unEncryptedData = null;
		
		for (i=0; i < datalength; i+=8) {
			unEncryptedData = m_data.getSet();
			try {
				desEngine.desDecryption(unEncryptedData,1);
			} catch (CryptException e) {
				System.out.println("Caught cryptException");
			}
			m_data.putSet(unEncryptedData);
		}
			
		desEngine.nullKeys();
	
		return stripSpaceBytes(m_data.getResult());
	}
    
    /**
     * After close the engine is null, so any later encrypt or decrypt call on this instance fails.
     */
    public void close() {
        desEngine.nullKeys();
        desEngine = null;
    }

	// The characters we want to strip from the end of the byte[]
	// containing the decrypted data, are spaces (decimal 32).
	private byte[] stripSpaceBytes(byte[] rawData) {
		// The byte value to strip, not a count.
		int numBytesToStrip = 32;
		int numValidBytes = 0; 
		
		// Scans from the end for the last non-space byte; setting i to -1 ends the loop. For
		// {65,32,32} it stops at index 0 and keeps 1 byte.
		for (int i=rawData.length-1; i>=0; i--)
			if (rawData[i] != numBytesToStrip) {				
				numValidBytes = i+1;
				i = -1;
			}
			
		// An all-space or empty array gives a new empty array.
		if (numValidBytes == 0)
			return (new byte[numValidBytes]);

		byte[] returnBytes = new byte[numValidBytes];
		System.arraycopy(rawData, 0, returnBytes, 0, numValidBytes);
		
		return (returnBytes);
	}
	
	/**
	 * Pads with spaces to the next multiple of 8, with a minimum of 8. An empty array becomes 8
	 * spaces, 5 bytes become 8, and 13 become 16. An array of 8 bytes is returned as the same
	 * object.
	 */
	private byte[] padBytes(byte[] inputBytes) {
		int lengthOfPad   = 0;
		int lengthOfBytes = inputBytes.length;
		
		if (lengthOfBytes < 8) {
			lengthOfPad = 8 - lengthOfBytes;
		} else {
			int mod = lengthOfBytes % 8;
			if (mod > 0) 
				lengthOfPad = 8 - mod;
		}
		if (lengthOfPad != 0) {
			byte[] returnBytes = new byte[lengthOfBytes + lengthOfPad];
			int	i;
			
			int padByte = 32;
			
			for (i = 0; i<lengthOfBytes; i++) {
				returnBytes[i] = inputBytes[i];
			}
			
			for (i=lengthOfBytes; i<lengthOfBytes + lengthOfPad; i++)
				returnBytes[i] = (byte)padByte;

			return returnBytes;
		}
		return inputBytes;	
	}

	/**
	 * Same rule as padBytes, counted in chars.
	 */
	private String padString(String inputString) {
		int lengthOfPad     = 0;
		int lengthOfString  = inputString.length();
		
		if (lengthOfString < 8) {
			lengthOfPad = 8 - lengthOfString;
		} else {
			int mod = lengthOfString % 8;
			if (mod > 0) 
				lengthOfPad = 8 - mod;
		}
		if (lengthOfPad != 0) {
			char[] padBuffer = new char[lengthOfPad];				;
			for (int i = 0; i< lengthOfPad; i++) {
				padBuffer[i] = ' ';
			}
			inputString = inputString.concat(new String(padBuffer));
		}
		return inputString;	
	}
	
	private static char byteToAsciiLN(byte byteToConvert) {
		// Low nibble as a lower-case hex digit; (byte)0xAB gives 'b'.
		return Character.forDigit(byteToConvert & 0x0F, 16);
	}

	private static char byteToAsciiHN(byte byteToConvert) {
		// The mask after the unsigned shift drops the sign-extended bits, so (byte)0xAB gives 'a'
		// rather than a wrong digit.
		int hexNo = (byteToConvert >>> 4) & 0x0F;
		return Character.forDigit(hexNo, 16);
	}

	private static byte nibblesToByte(char nibble1, char nibble2) {
		byte returnValue = 0x00;
		// Rebuilds one byte with the high digit first, so "ab" gives (byte)0xAB. Since & binds
		// tighter than |, a non-hex character, for which digit returns -1, acts as digit 15.
		returnValue  = (byte)((byte)Character.digit(nibble1,16) << 4 | (byte)Character.digit(nibble2, 16) & 0x0F);
		
		return returnValue;
	}

	/**
	 * An odd-length string gets a leading "0", so "abc" is read as "0abc" and yields 0x0A and
	 * 0xBC.
	 */
	public static byte[] asciiStringToByteArray(String inputString) {

		// If the number of values in the string are not even,
		// then we need to add a character or we will come up
		// with an incorrect number of bytes
		if ((inputString.length() % 2) != 0)
			inputString = "0"+inputString;
		
		int lengthOfString = inputString.length();
		byte[] returnArray = new byte[lengthOfString/2];
		char[] characters  = new char[lengthOfString];
		
		inputString.getChars(0, lengthOfString, characters, 0);
		int lengthOfByteArray = lengthOfString/2;

		for (int i=0; i<lengthOfByteArray; i++) {
			returnArray[i] = nibblesToByte(characters[(i*2)], characters[(i*2)+1]);
		}		
		return returnArray;
	}

	public static String byteArrayToAsciiString(byte[] inputArray) {

		// Two digits per byte, high nibble first, so the output is always twice the input length.
		StringBuffer st1 = new StringBuffer(inputArray.length * 2);
		
		for (int i = 0; i<inputArray.length; i++) {
			st1.append(byteToAsciiHN(inputArray[i]));
			st1.append(byteToAsciiLN(inputArray[i]));
		}
		return st1.toString();
	}
}
