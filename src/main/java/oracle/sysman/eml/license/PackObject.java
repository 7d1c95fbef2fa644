package oracle.sysman.eml.license;

/**
 * holds the definition of a licensable pack, as read from the repository
 */
public class PackObject
{
  private String packLabel;
  private String packLabelNlsId;
  private String targetType;
  private String packDisplayLabel;
  private String packDescription;
  private String packDescriptionNlsId;

  public PackObject()
  {
  }

  public String getPackLabel() { return packLabel; }
  public void setPackLabel(String packLabel) { this.packLabel = packLabel; }

  public String getPackLabelNlsId() { return packLabelNlsId; }
  public void setPackLabelNlsId(String packLabelNlsId) { this.packLabelNlsId = packLabelNlsId; }

  public String getTargetType() { return targetType; }
  public void setTargetType(String targetType) { this.targetType = targetType; }

  public String getPackDisplayLabel() { return packDisplayLabel; }
  public void setPackDisplayLabel(String packDisplayLabel) { this.packDisplayLabel = packDisplayLabel; }

  public String getPackDescription() { return packDescription; }
  public void setPackDescription(String packDescription) { this.packDescription = packDescription; }

  public String getPackDescriptionNlsId() { return packDescriptionNlsId; }
  public void setPackDescriptionNlsId(String packDescriptionNlsId) { this.packDescriptionNlsId = packDescriptionNlsId; }
}
