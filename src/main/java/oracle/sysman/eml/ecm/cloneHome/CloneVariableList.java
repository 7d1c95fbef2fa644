package oracle.sysman.eml.ecm.cloneHome;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * The variables of a home to clone (a varList element), in the order listed.
 */
public class CloneVariableList extends ArrayList
{
  public void init(Attributes attrs)
  {
  }

  public void addVariable(CloneVariable var)
  {
    add(var);
  }

  public CloneVariableList getVariables()
  {
    return this;
  }

  /** The variable of that name; null when there is none. */
  public CloneVariable getVariable(String name)
  {
    for (int i = 0; i < size(); i++)
      if (name.equals(((CloneVariable)get(i)).getName()))
        return (CloneVariable)get(i);
    return null;
  }
}
