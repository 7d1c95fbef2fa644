// Stand-in for the UI framework's RendererFactory: the renderers of one namespace by node name.
package oracle.cabo.ui;

public interface RendererFactory
{
  public Renderer getRenderer(String localName);
}
