/*
 * Defines an int-valued ordering between two plain Objects.
 */
package com.ixlevex.fitbarj.fit2d;


public interface Comparator
{
   int compare(Object Obj1, Object Obj2);
}
