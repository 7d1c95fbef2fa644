// Stand-in for the charting library's image map areas: the coordinates of each clickable area drawn,
// with their shape (0 rect, 1 circle, 2 poly).
package oracle.charts.types;

import java.util.ArrayList;

public class ImageMapAreaDesc
{
    private final int m_shape;
    private final ArrayList m_coords = new ArrayList();

    public ImageMapAreaDesc(int shape) { m_shape = shape; }
    public int getShape() { return m_shape; }
    public void addArea(int[] coords) { m_coords.add(coords); }
    public int[][] getCoords() { return (int[][])m_coords.toArray(new int[m_coords.size()][]); }
}
