/*
 * A growable object list backed by an array reached through reflection, which gains CHUNK_SIZE
 * slots whenever an add would overflow it. current_size counts the used slots and allocate_size is
 * the array length. data is null until the first add, and again after clear. Calls to get, set or
 * remove with an index out of range do nothing; get and set return null in that case.
 */
import java.lang.reflect.Array;

public class CHArrayList
 {
  /**
   * Only the component type of this array (Object) is used, so add always allocates Object arrays.
   */
  static final Object[] allocate_work=new Object[1];
  static int CHUNK_SIZE=16;
  Object data;				// alloc data
  int current_size;			// current size
  int allocate_size;			// max alloc cnt

  CHArrayList()				// constructor
   {
    current_size=allocate_size=0;	// set zero
    data=null;				// no allocate
   }

  CHArrayList(CHArrayList src)		// copy constructor
   {
    current_size=src.current_size;	// copy size
    if (current_size>0)
     {
      allocate_size=src.allocate_size;
      // The copy gets a fresh array with the same component type and capacity, but the element
      // references are shared rather than cloned.
      data=Array.newInstance(src.data.getClass().getComponentType(),
			     allocate_size);
      for (int i=0;i<current_size;i++)
       {
	 Array.set(data,i,Array.get(src.data,i));
       }
     }  else {
      allocate_size=0;			// set zero
      data=null;			// no allocate
     }
   }
    
  public Object clone()			// copy self
   {
    return new CHArrayList(this);	// use copy constructor
   }

  public int size()
   {
    return current_size;
   }

  public Object get(int i)
   {
    if ((i<0) || (i>=current_size)) return null;
    return Array.get(data,i);
   }

  public Object add(Object o)
   {
    if (current_size+1>allocate_size)
     {
      // With CHUNK_SIZE 16, the 17th add grows the array from 16 to 32 slots and copies the first
      // 16 entries across.
      allocate_size+=CHUNK_SIZE;	// add allocate size
      Object newdata=Array.newInstance(allocate_work.getClass().getComponentType(),allocate_size);
      if (data!=null)			// not first allocate
       {
        for (int i=0;i<current_size;i++)
	 {
          Array.set(newdata,i,Array.get(data,i));
         }
       }
      data=newdata;			// use new array
     }
    Array.set(data,current_size++,o);	// set item
    return o;
   }

  public void remove(int i)
   {
    if ((i<0) || (i>=current_size)) return;
    // Later items shift left by one, and the freed last slot is nulled so the list stops holding
    // that reference.
    for (int j=i;j<current_size-1;j++)
     {
      Array.set(data,j,Array.get(data,j+1));
     }
    current_size--;
    Array.set(data,current_size,null);
   }

  public Object set(int i,Object o)
   {
    if ((i<0) || (i>=current_size)) return null;
    Array.set(data,i,o);
    return o;
   }

  public void clear()
   {
    current_size=allocate_size=0;	// set zero
    data=null;				// no allocate
   }
  
  /**
   * The caller's array must have at least current_size slots; it is filled in order and returned,
   * with no new array made.
   */
  public Object [] toArray(Object [] o)
   {
    for (int i=0;i<current_size;i++)
     {
      o[i]=Array.get(data,i);
     }
    return o;
   }

 }
