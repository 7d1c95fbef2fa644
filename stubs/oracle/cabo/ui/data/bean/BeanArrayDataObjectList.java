// Stand-in for the UI framework's BeanArrayDataObjectList: a list over an array of beans, each
// row selecting KEY through the bean's getKey()/isKey() method, else its public field KEY.
package oracle.cabo.ui.data.bean;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

public class BeanArrayDataObjectList implements DataObjectList
{
  private final Object[] _beans;

  public BeanArrayDataObjectList(Object[] beans)
  {
    _beans = (beans == null) ? new Object[0] : beans;
  }

  public int getLength()
  {
    return _beans.length;
  }

  public DataObject getItem(int index)
  {
    final Object bean = _beans[index];
    return new DataObject()
    {
      public Object selectValue(RenderingContext context, Object select)
      {
        try
        {
          BeanInfo info = Introspector.getBeanInfo(bean.getClass());
          PropertyDescriptor[] props = info.getPropertyDescriptors();
          for (int i = 0; i < props.length; i++)
            if (props[i].getName().equals(select) && props[i].getReadMethod() != null)
              return props[i].getReadMethod().invoke(bean);
          return bean.getClass().getField(String.valueOf(select)).get(bean);
        }
        catch (NoSuchFieldException e)
        {
          return null;
        }
        catch (IntrospectionException e)
        {
          throw new IllegalStateException(e.toString());
        }
        catch (ReflectiveOperationException e)
        {
          throw new IllegalStateException(e.toString());
        }
      }
    };
  }
}
