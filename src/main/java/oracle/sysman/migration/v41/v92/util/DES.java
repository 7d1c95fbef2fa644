package oracle.sysman.migration.v41.v92.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES on 8-byte blocks, in place, with the key given by setKeys (through javax.crypto).
 */
class DES {
	private SecretKeySpec key = null;

	public void setKeys(byte[] DESkey) {
		key = new SecretKeySpec(DESkey, "DES");
	}

	public void nullKeys() {
		key = null;
	}

	// Encrypts the first numBlocks 8-byte blocks of data in place.
	public void desEncryption(byte[] data, int numBlocks) throws CryptException {
		run(Cipher.ENCRYPT_MODE, data, numBlocks);
	}

	// Decrypts the first numBlocks 8-byte blocks of data in place.
	public void desDecryption(byte[] data, int numBlocks) throws CryptException {
		run(Cipher.DECRYPT_MODE, data, numBlocks);
	}

	private void run(int mode, byte[] data, int numBlocks) throws CryptException {
		if (key == null)
			throw new CryptException("DES key not set");
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
			cipher.init(mode, key);
			cipher.doFinal(data, 0, numBlocks * 8, data, 0);
		} catch (Exception e) {
			throw new CryptException(e.toString());
		}
	}
}
