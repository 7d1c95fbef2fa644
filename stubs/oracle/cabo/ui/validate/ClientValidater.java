// Stand-in for the UI framework's ClientValidater: a check of a form field's value that the
// browser runs; the stand-in's pages run no such checks.
package oracle.cabo.ui.validate;

public interface ClientValidater
{
}
