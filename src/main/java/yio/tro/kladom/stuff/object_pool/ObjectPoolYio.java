package yio.tro.kladom.stuff.object_pool;

import java.util.ArrayList;

/**
 * Recycles the objects of an owner's list. Objects taken through the pool are reset() when they
 * implement ReusableYio, new ones included.
 *
 * @param <T> the element type of the external list
 */
public abstract class ObjectPoolYio<T> {

    /**
     * This is the owner's list; the pool adds to it and removes from it directly.
     */
    private final ArrayList<T> externalList;
    private final ArrayList<T> freeObjects;


    public ObjectPoolYio(ArrayList<T> externalList) {
        this.externalList = externalList;
        freeObjects = new ArrayList<>();
    }


    public abstract T makeNewObject();


    /**
     * A reset object, already appended to the external list.
     */
    public T getFreshObject() {
        T object = getNext();
        externalList.add(object);
        return object;
    }


    /**
     * A reset object that is not put into the external list: the caller places it.
     */
    public T getNext() {
        // An object from here is not tracked: removeFromExternalList finds it only after the
        // caller puts it into the external list.
        T object;
        if (freeObjects.size() > 0) {
            // Taking from the end avoids shifting the list.
            object = freeObjects.remove(freeObjects.size() - 1);
        } else {
            object = makeNewObject();
        }
        // Every handed-out object is reset, brand new ones included.
        if (object instanceof ReusableYio) {
            ((ReusableYio) object).reset();
        }
        return object;
    }


    /**
     * Removes the object (found by identity) from the external list and keeps it for reuse.
     */
    public void removeFromExternalList(T object) {
        // Matches by identity, not equals(). An object not in the list is ignored and not pooled.
        for (int i = externalList.size() - 1; i >= 0; i--) {
            if (externalList.get(i) != object) continue;
            externalList.remove(i);
            freeObjects.add(object);
            return;
        }
    }


    public void clearExternalList() {
        // Copy before clearing, or the objects are lost to the pool.
        freeObjects.addAll(externalList);
        externalList.clear();
    }
}
