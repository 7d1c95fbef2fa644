/*
 * Walks an input array in 8-byte blocks for Crypt. getSet hands out the next block, and putSet
 * appends a processed block to a result array of the same size. Calls must alternate in order, and
 * the input length must be a multiple of 8.
 */
package oracle.sysman.migration.v41.v92.util;

class DataHolder {
	private byte[] initialData;
	private byte[] resultantData;
	private byte[] dataBlock;
	
	private int nextGet    = 0;
	private int nextPut    = 0;
	private int datalength = 0;

	public DataHolder(byte[] data) {
		datalength = data.length;
		initialData = data;
		resultantData = new byte[datalength];
	}
	
	public byte[] getSet() {
	    // Returns null once all the input is read; a length not divisible by 8 throws inside the
	    // copy loop instead.
	    if (nextGet >= datalength)
	    	return null;
		dataBlock = new byte[8];
		for (int i=0; i<8; i++) {
			dataBlock[i] = initialData[nextGet++];
	    }
		return dataBlock;
	}

	public void putSet(byte[] resultBlock) {
		for (int i=0; i<resultBlock.length; i++) {
			resultantData[nextPut++] =  resultBlock[i];
		}
	}
	
	public byte[] getResult() {
		return resultantData;
	}
}
