package oracle.sysman.emdrep.util;

import java.util.HashMap;
import java.util.Set;

/**
 * LRUCache class implements a simple Least Recently Used (LRU) cache.
 */
public class LRUCache
{
  /**
   * Creates a cache with a given max size. No more than cacheSize
   * objects will be stored in the cache.
   *
   * @param  cacheSize                  the maximum size of the cache
   * @throws IllegalArgumentException   if cacheSize < 1
   */
  public
  LRUCache(int cacheSize)
  {
    // A size of 1 is allowed, even though the message says the size must be greater than 1.
    if (cacheSize < 1)
        throw new IllegalArgumentException("LRUCache size must be greater than 1");
    _cacheSize = cacheSize;
  }

  /**
   * Gets an object from the cache.
   *
   * @param  key  the key identifying an object.
   * @return      an object or null if the object id is not in the cache.
   */
  public Object
  get(Object key)
  {
    /*
     * no objects were put in the cache
     */
    if (_nodes == null)
      return null;

    // A hit moves the node to the head, so reads as well as writes count as recent use.
    LRUNode node = (LRUNode)_nodes.get(key);
    if (node != null)
    {
      _moveToHead(node);
      return node._value;
    }
    else
      return null;
  }

  /**
   * Puts an object in the cache.
   *
   * @param  key    the key identifying an object.
   * @param  value  the object value or data.
   */
  public void
  put(Object key, Object value)
  {
    if (_nodes == null)
      _nodes = new HashMap(_cacheSize);

    LRUNode node = (LRUNode)_nodes.get(key);
    if (node == null)
    {
      // When the cache is full the tail node is evicted, and the listener hears of it before it
      // leaves the map; the size stays the same because the new node takes its place.
      if (_currentSize >= _cacheSize)
      {
        if (_last != null)
        {
          if (_listener != null)
            _listener.objectRemoved(_last._key, _last._value);
          _nodes.remove(_last._key);
        }

        _removeLast();
      }
      else
        _currentSize++;

      // An existing key reuses its node, so an update only refreshes the value and the recency,
      // without changing the size.
      node = new LRUNode();
    }

    node._value = value;
    node._key   = key;

    _moveToHead(node);
    // The node is linked before it goes into the map; the listener is called only on eviction,
    // never on remove or clear.
    _nodes.put(key, node);
  }

  /**
   * Gets a Set view of the keys contained in this cache.
   *
   * @return             the set containing ids of the objects pushed to this cache
   */
  public Set
  keySet()
  {
    /*
     * no objects were put in the cache
     */
    if (_nodes == null)
      return null;
    // This is the map's live key view, so changes to the cache show through it; it is null until
    // the first put.
    return _nodes.keySet();
  }

  /**
   * Removes an object from the cache.
   *
   * @param  key       the key identifying the cached object
   */
  public void
  remove(Object key)
  {
    /*
     * no objects were put in the cache
     */
    if (_nodes == null)
      return;

    LRUNode node = (LRUNode)_nodes.get(key);
    if (node != null)
    {
      // The node is unlinked while keeping _first and _last in step; a single-node list leaves
      // both of them null.
      if (_first == node)
          _first = node._next;

      if (_last == node)
          _last = node._prev;

      if (node._prev != null)
          node._prev._next = node._next;

      if (node._next != null)
          node._next._prev = node._prev;

      _currentSize--;

      // The removed node keeps its stale _prev and _next, which is harmless because it is no
      // longer reachable.
      _nodes.remove(key);
    }
  }

  /**
   * Clears the cache.
   */
  public void
  clear()
  {
    if (_nodes != null)
      _nodes.clear();
    
    _first = null;
    _last  = null;
    _currentSize = 0;
  }

  /**
   * Sets an event listener to be notified when an object is removed from
   * the cache.
   *
   * @param  listener  the listener to set
   */
  public void
  setEventListener(LRUCacheEventListener listener)
  {
    _listener = listener;
  }

  private void
  _removeLast()
  {
    // When the list holds one node, _first is cleared and _last becomes null through _prev.
    if (_last != null)
    {
      if (_last._prev != null)
        _last._prev._next = null;
      else
        _first = null;
      _last = _last._prev;
    }
  }

  /**
   * Links a node in as _first; this works both for a new node, whose links are null, and for one
   * already in the list.
   */
  private void
  _moveToHead(LRUNode  node)
  {
    if (node == _first)
      return;

    if (node._prev != null)
      node._prev._next = node._next;
    if (node._next != null)
      node._next._prev = node._prev;
    // When the tail moves to the head, the tail steps back to its predecessor before the
    // relinking.
    if (_last == node)
      _last = node._prev;

    if (_first != null)
    {
      node._next = _first;
      _first._prev = node;
    }
    _first = node;
    node._prev = null;

    // With the first node in an empty list, that node is both head and tail.
    if (_last == null)
      _last = _first;
  }

  class LRUNode
  {
    LRUNode  _prev; // previous node
    LRUNode  _next; // next node

    Object   _value; // object value
    Object   _key;   // object key
  }
  
  private HashMap  _nodes; // key -> node, made on first use
  private LRUNode  _first; // first node
  private LRUNode  _last;  // last node
  private int      _cacheSize   = 0;
  private int      _currentSize = 0;
  private LRUCacheEventListener  _listener = null;
}
