/**
 * Reports through equals whether two values match, returning false on a mismatch instead of
 * throwing.
 */
class Assert{
	public static boolean assertEquals(Object obj1, Object obj2){
		return obj1.equals(obj2); 
	}
	public static boolean assertEquals(Integer i, Integer j){
		return i.equals(j); 
	}
}
