package oracle.sysman.emSDK.img;

import java.io.ByteArrayOutputStream;

/**
* Dynamic image.
* This is the class that holds attributes of an image when it is created dynamically in the
* MVC framework. The image could be created by a class implementing the {@link ImageFactory}
* interface or whether it is created by something else, you should structure it into an object
* of this class. Once composed properly, an image can be served by the {@link ImageServlet}
* which can be referenced from a page.
**/
public class DynamicImage {

  /**
   * A static MIME type of the image to be served by the ImageServlet
   */
  public static final String MIME_TYPE_IMAGE_GIF = "Image/gif";

  /**
   * A static MIME type of the image to be served by the ImageServlet
   */
  public static final String MIME_TYPE_IMAGE_JPEG = "Image/jpeg";

  /**
   * A static MIME type of the image to be served by the ImageServlet
   */
  public static final String MIME_TYPE_IMAGE_PNG = "Image/png";

  /**
   * A static MIME type of the image to be served by the ImageServlet
   */
  public static final String MIME_TYPE_IMAGE_SVG = "Image/svg+xml";

  /**
   * A static MIME type of the image to be served by the ImageServlet
   */
  public static final String MIME_TYPE_IMAGE_WBMP = "Image/vnd.wap.wbmp";


  // This is the object that holds the image data
  private ByteArrayOutputStream imageOutputStream = null;

  // the MIME type of the image
  private String imageType = null;

  // if an encoding type header needs to go along with the image ...
  private String encodingType=null;

  /**
   * Constructs a DynamicImage object which flags the image type as a *.gif
   */
  public  DynamicImage () {
    // The default leaves the data stream and the encoding null and marks the image as GIF.
    this (null, MIME_TYPE_IMAGE_GIF, null);
  }

  /**
   * Constructs a DynamicImage object with a passed in imageOutputStream and flags the image type
   * as a *.gif
   */
  public DynamicImage (ByteArrayOutputStream imageOutputStream) {
    this (imageOutputStream, MIME_TYPE_IMAGE_GIF, null);
  }

  /**
   * Constructs a DynamicImage object with a passed in imageOutputStream and imageType
   */
  public DynamicImage (ByteArrayOutputStream imageOutputStream, String imageType) {
    this (imageOutputStream, imageType, null);
  }

  /**
   * Constructs a DynamicImage compeletly from the given parameters
   */
  public DynamicImage (ByteArrayOutputStream imageOutputStream, String imageType, String contentEnocdingType) {
    this.imageOutputStream = imageOutputStream;
    this.imageType = imageType;
    this.encodingType = contentEnocdingType;
  }

  /**
   * setImageOutputStream method is accessor for imageOutputStream field
   *
   * @param      imageOutputStream   the output stream object containing the image data
   */
  public void setImageOutputStream (ByteArrayOutputStream imageOutputStream) {
    this.imageOutputStream = imageOutputStream;
  }

  /**
   * getImageOutputStream method is accessor for imageOutputStream field
   *
   * @return     imageOutputStream   the output stream object containing the image data
   */
  public ByteArrayOutputStream getImageOutputStream () {
    return this.imageOutputStream;
  }

  /**
   * setImageType is an accessor for  imageType field
   *
   * @param      imageType    the type of image, typically one of the MIME_TYPEs
   */
  public void setImageType (String imageType) {
    this.imageType = imageType;
  }

  /**
   * getImageType returns the current MIME type of the image
   *
   * @return     imageType   a string containing the image type
   */
  public String getImageType () {
    return this.imageType;
  }

  /**
   * Setter method for this DynamicImage's content encoding type
   *
   * @param contentEnocdingType the type of content encoding to be used
   */
  public void setContentEncodingType(String contentEnocdingType) {
    this.encodingType = contentEnocdingType;
  }

  /**
   * Getter method for this DynamicImage's content encoding type
   *
   * @return String representation of the content encoding type
   */
  public String getContentEncodingType() {
    return this.encodingType;
  }

}
