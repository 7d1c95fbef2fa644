package oracle.sysman.util.crypt;

public class Verifier
{
}
