/*
 * Hands out short numeric names, one per key, from a shared instance that is created lazily. The
 * first request for a key takes the current counter value as a decimal string and advances the
 * counter, and later requests for that key return the stored name.
 */
package oracle.sysman.eml.mntr.util;

import java.util.Hashtable;
import java.util.Random;

public class TmpFilenameFactory
{

    public static TmpFilenameFactory getInstance()
    {
        if(_sInstance == null)
            _sInstance = new TmpFilenameFactory();
        return _sInstance;
    }

    /**
     * For example, with the counter at 41, key "a" gets "41", key "b" gets "42", and "a" again
     * gets "41"; at Integer.MAX_VALUE the counter wraps to 0.
     */
    public synchronized String getName(String key)
    {
        Hashtable hashtable = _getNameTable();
        String name = (String)hashtable.get(key);
        if(name == null)
        {
            name = Integer.toString(_counter);
            hashtable.put(key, name);
            if(_counter == 0x7fffffff)
                _counter = 0;
            else
                _counter++;
        }
        return name;
    }

    private Hashtable _getNameTable()
    {
        if(_nameTable == null)
            _nameTable = new Hashtable();
        return _nameTable;
    }

    /**
     * The counter starts from a random number passed through Math.abs.
     */
    private TmpFilenameFactory()
    {
        _counter = 0;
        _counter = (new Random()).nextInt();
        _counter = Math.abs(_counter);
    }

    private Hashtable _nameTable;
    private int _counter;
    private static TmpFilenameFactory _sInstance;
}
