package oracle.sysman.eml.mntr;

public interface Constants
{
}
