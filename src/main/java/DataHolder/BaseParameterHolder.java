/*
 * Abstract contract for an entry that is read and written as a name plus an id.
 */
package DataHolder;

public abstract class BaseParameterHolder {

    public abstract String getName();

    public abstract String getId();

    public abstract void setName(String name);

    public abstract void setId(String id);

}
