package oracle.sysman.migration.v41.v92.util;

/**
 * Thrown by DES when a block can't be encrypted or decrypted.
 */
public class CryptException extends Exception {
	public CryptException(String message) {
		super(message);
	}
}
