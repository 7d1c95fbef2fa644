package oracle.sysman.emSDK.admObj;

/**
 * <p>
 * Factory methods to create / instantiate AdminObjects.  Implementations
 * throw AdminObjectExceptions if certain errors occur.<br>
 * <p>
 * Internally this class actually calls one of the 2 private utility
 * methods [see private static AdminObject _instantiate() methods]
 * to create AdminObjects. There the actual instantiation takes place.
 */

public class AdminObjectFactory {

    // public methods

    /**
     *  New (not creating-like) AdminObject with default context.
     *
     *  @param type the class of the instance to be created.
     *
     *  @return The instance.
     *
     *  @exception AdminObjectException If the object couldn't be instantiated
     */

    public static AdminObject getObjectForCreate(Class type)
    				   throws AdminObjectException
    {
	// Each overload without a context gets a new empty AdminObjectContext.
	return getObjectForCreate(type, new AdminObjectContext());
    }

    /**
     *  New (not creating-like) AdminObject.
     *
     *  @param type the class of the instance to be created.
     *
     *  @param context the context for the instance
     *
     *  @return The instance.
     *
     *  @exception AdminObjectException 
     */
    public static AdminObject getObjectForCreate(Class type, AdminObjectContext context)
    				  throws AdminObjectException
    {
	AdminObject data = _instantiate(type);
	// The context must be set before the creating flag, since both calls work on the new instance
	// and setContext stores a copy.
	data.setContext(context);
	data.setCreating(true);
	return data;
    }

    /**
     *  Creating-like instance of AdminObject with default context.
     *
     *  @param type the class of the instance to be created.
     *  @param model the instance from which to take source values.
     *
     *  @return The instance.
     *
     *  @exception AdminObjectException 
     */
    public static AdminObject getObjectForCreateLike(Class type, AdminObject model)
    				  throws AdminObjectException
    {
	return getObjectForCreateLike(type, new AdminObjectContext(), model);
    }

    /**
     *  Creating-like instance of AdminObject.
     *
     *  @param type the class of the instance to be created.
     *  @param context the context for the instance
     *  @param model the instance from which to take source values.
     *
     *  @return The instance.
     *
     *  @exception AdminObjectException 
     */
    public static AdminObject getObjectForCreateLike(Class type, AdminObjectContext context,
	    				      AdminObject model)
    					throws AdminObjectException
    {
	AdminObject data = _instantiate(type);
	data.setContext(context);
	data.setCreating(true);
	// Copies the model's current attributes; a model with null current attributes throws
	// NullPointerException.
	data.initializeCreating(model);
	return data;
    }

    /**
     * Existing object, returns with the "initialized" flag set to true.
     *
     * An existing object is created and pulls information from a "live" source.
     *
     * @param type the class of the instance to be created.
     * @param name the name of the real-world entity
     *
     * @return The instance.
     *
     * @exception AdminObjectException 
     */
    public static AdminObject getExistingObject(Class type, String name)
					throws AdminObjectException
    {
	return getExistingObject(type, name, new AdminObjectContext());
    }

    /**
     * Existing object from a context, returned initialized.
     *
     * An existing object is created and pulls information from a "live" source.
     *
     * @param type the class of the instance to be created.
     * @param name the name of the real-world entity
     * @param context the context for the real-world entity, e.g. the database with target info.
     *
     * @return The instance.
     *
     * @exception AdminObjectException 
     */
    public static AdminObject getExistingObject(Class type, String name, AdminObjectContext context)
					throws AdminObjectException
    {
	return getExistingObject(type, name, context, true);
    }

    /**
     * Existing object from a context and optional initialization.
     *
     * An existing object is created and pulls information from a "live" source.
     * This allows the caller to decide whether to initialize to speed up processing.
     *
     * @param type the class of the instance to be created.
     * @param name the name of the real-world entity
     * @param context the context for the real-world entity, e.g. the database with target info.
     * @param doInit flag to determine whether to initialize the instance now or not.
     *
     * @return The instance.
     *
     * @exception AdminObjectException 
     */
    public static AdminObject getExistingObject(Class type, String name,
	                     AdminObjectContext context, boolean doInit)
					throws AdminObjectException
    {
	AdminObject data = _instantiate(type);
	// The name is written into the current attributes, so the subclass constructor must have
	// created them, or this throws NullPointerException.
	data.setName(name);
	data.setContext(context);
	// Editing mode must be set before initialize, which throws IllegalStateException in creating
	// mode.
	data.setCreating(false);
	// With doInit false, the caller must call initialize before relying on the original attributes
	// or on revert.
	if (doInit)
	    data.initialize();
	return data;
    }

    /**
     *  New (not creating-like) AdminObject with default context.
     *
     *  @param className the name of the class of the instance to be created.
     *
     *  @return The instance.
     *
     *  @exception AdminObjectException 
     */
    public static AdminObject getObjectForCreate(String className)
    				   throws AdminObjectException
    {
	return getObjectForCreate(className, new AdminObjectContext());
    }

    /**
     *  New (not creating-like) AdminObject.
     *
     *  @param className the name of the class of the instance to be created.
     *  @param context the context for the instance
     *
     *  @return The instance.
     *
     *  @exception AdminObjectException 
     */
    public static AdminObject getObjectForCreate(String className, AdminObjectContext context)
    				  throws AdminObjectException
    {
	AdminObject data = _instantiate(className);
	data.setContext(context);
	data.setCreating(true);
	return data;
    }

    /**
     *  Creating-like instance of AdminObject with default context.
     *
     *  @param className the name of the class of the instance to be created.
     *  @param model the instance from which to take source values.
     *
     *  @return The instance.
     *
     *  @exception AdminObjectException 
     */
    public static AdminObject getObjectForCreateLike(String className, AdminObject model)
    				  throws AdminObjectException
    {
	return getObjectForCreateLike(className, new AdminObjectContext(), model);
    }

    /**
     *  Creating-like instance of AdminObject.
     *
     *  @param className the name of the class of the instance to be created.
     *  @param context the context for the instance
     *  @param model the instance from which to take source values.
     *
     *  @return The instance.
     *
     *  @exception AdminObjectException 
     */
    public static AdminObject getObjectForCreateLike(String className, AdminObjectContext context,
	    				      AdminObject model)
    					throws AdminObjectException
    {
	AdminObject data = _instantiate(className);
	data.setContext(context);
	data.setCreating(true);
	data.initializeCreating(model);
	return data;
    }

    /**
     * Existing object with default context, returned initialized.
     *
     * An existing object is created and pulls information from a "live" source.
     *
     * @param className the name of the class of the instance to be created.
     * @param name the name of the real-world entity
     *
     * @return The instance.
     *
     * @exception AdminObjectException 
     */
    public static AdminObject getExistingObject(String className, String name)
					throws AdminObjectException
    {
	return getExistingObject(className, name, new AdminObjectContext());
    }

    /**
     * Existing object with context, returned initialized.
     *
     * An existing object is created and pulls information from a "live" source.
     *
     * @param className the name of the class of the instance to be created.
     * @param name the name of the real-world entity
     * @param context the context for the real-world entity, e.g. the database with target info.
     *
     * @return The instance.
     *
     * @exception AdminObjectException 
     */
    public static AdminObject getExistingObject(String className, String name, AdminObjectContext context)
					throws AdminObjectException
    {
	return getExistingObject(className, name, context, true);
    }

    /**
     * Existing object from a context and optional initialization. 
     *
     * An existing object is created and pulls information from a "live" source.
     * This allows the caller to decide whether to initialize to speed up processing.
     *
     * @param className the name of the class of the instance to be created.
     * @param name the name of the real-world entity
     * @param context the context for the real-world entity, e.g. the database with target info.
     * @param doInit flag to determine whether to initialize the instance now or not.
     *
     * @return The instance.
     *
     * @exception AdminObjectException 
     */
    public static AdminObject getExistingObject(String className, String name, 
	                     AdminObjectContext context, boolean doInit)
					throws AdminObjectException
    {
	AdminObject data = _instantiate(className);
	data.setName(name);
	data.setContext(context);
	data.setCreating(false);
	if (doInit)
	    data.initialize();
	return data;
    }


    ///////////////////////////////////////////////////////////////////////


    /**
     * Private utility method(s) to consolidate class instantiation
     * at one place
     */
    private static AdminObject _instantiate(String className)
    					throws AdminObjectException
    {
	Class type = null;
	try {
	    // Looks the class up by name, then uses the same path as the Class overloads; an unknown
	    // name becomes an AdminObjectException.
	    type = Class.forName(className);
	    return _instantiate(type);
	} catch (ClassNotFoundException e) { 
	    throw new AdminObjectException("Class not found " + className + ": " + e.getMessage());
	}
    }

    private final static AdminObject _instantiate(Class type)
    					throws AdminObjectException
    {
	try {
	    // Needs a public no-argument constructor; a class that is not an AdminObject throws
	    // ClassCastException, which is not wrapped.
	    AdminObject obj = (AdminObject) type.newInstance();
	    return obj;
	} catch (InstantiationException e) {
	    throw new AdminObjectException("Can't instantiate class " +
		    type.getName() + ": " + e.getMessage());
	} catch (IllegalAccessException e) {
	    throw new AdminObjectException("Illegal access: " +
		    e.getMessage());
	}
    }
}
