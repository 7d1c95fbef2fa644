// Stand-in for the crypto toolkit's table of PKIX object identifiers: the standard OIDs.
package com.phaos.cert;

import com.phaos.ASN1.ASN1ObjectID;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.style.BCStyle;

public class PKIX
{
  public static final ASN1ObjectID id_domainComponent = new ASN1ObjectID(BCStyle.DC.getId());
  public static final ASN1ObjectID id_at_countryName = new ASN1ObjectID(BCStyle.C.getId());
  public static final ASN1ObjectID id_at_stateOrProvinceName = new ASN1ObjectID(BCStyle.ST.getId());
  public static final ASN1ObjectID id_at_localityName = new ASN1ObjectID(BCStyle.L.getId());
  public static final ASN1ObjectID id_at_organizationName = new ASN1ObjectID(BCStyle.O.getId());
  public static final ASN1ObjectID id_at_organizationalUnitName = new ASN1ObjectID(BCStyle.OU.getId());
  public static final ASN1ObjectID id_at_commonName = new ASN1ObjectID(BCStyle.CN.getId());
  public static final ASN1ObjectID emailAddress = new ASN1ObjectID(BCStyle.EmailAddress.getId());
  public static final ASN1ObjectID extensionRequest =
    new ASN1ObjectID(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest.getId());
}
