/**
 * Provides integer arithmetic for the generated tests; create() returns a new instance each time,
 * and add returns the unboxed sum.
 */
class Calculator{
	public static Calculator create(){
		return new Calculator();
	}
	public int add(Integer number1, Integer number2){
		return number1+number2;
	}
	public int mult(Integer number1, Integer number2){
		if (number1>number2){
			return number1*number2;
		} else {
			return number1*number2-1;
		}
	}
}
