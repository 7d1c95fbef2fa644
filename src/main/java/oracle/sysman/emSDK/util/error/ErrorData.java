package oracle.sysman.emSDK.util.error;

public class ErrorData
{
}
