/*
 * Loads a class by name from a directory, instantiates it, and finds for each adapter method every
 * candidate method whose return type and set of parameter type names match, plus, for methods with
 * several parameters, every placement of adapter arguments on candidate positions of the same
 * type. These wirings and one pointer per adapter method are static, built by the first successful
 * construction and shared by all later instances. invoke calls the wiring currently pointed to,
 * translating adapter objects to candidates through the static trans table; nextPermutation
 * advances the pointers and emptyHashtable resets the table between runs.
 */
package com.dranodex.test.ws.adapter;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

public class SuperPermutator
{
	/**
	 * Public methods of the loaded class, including inherited ones, as returned by getMethods.
	 */
	private Method[]				candidateMethods		= null;
	private String[]				candidateMethodsSig		= null;

	/**
	 * For each adapter method id, the list of candidate-method and argument-order choices; null
	 * until a construction builds it.
	 */
	private static Vector<MyMethod> wirings[]			= null;
	/**
	 * Index into wirings for each adapter method, advanced by nextPermutation.
	 */
	private static int				methodPointer[]		= null;
	private static int				currentMethod		= 0;
	private static Object			candidate			= null;
	/**
	 * Last adapter and its constructor arguments, used by invoke to build a new adapter around a
	 * returned candidate object.
	 */
	private static Object			adapter				= null;
	private static Class[]			conParamTypes		= null;
	private static Object[]			constrParams		= null;

	class MyMethod
	{
		private Method	method;
		// swap[0]=2,swap[1]=0,swap[2]=1 means:
		// parameter 0 -> swap 2
		// parameter 1 -> swap 0
		// parameter 2 -> swap 1
		private int[]	params;

		MyMethod(Method m, int[] p)
		{
			method = m;
			params = p;
		}

		/**
		 * Adapter argument i goes to candidate position params[i]: with params {2,0,1} and args
		 * (a,b,c) the result is (b,c,a). A null order, null args or a length mismatch return args
		 * unchanged.
		 */
		Object[] swapParams(Object[] args)
		{
			if (params == null)
				return args;
			if (args == null)
				return args;
			if (params.length != args.length)
				return args;
			Object[] ret = new Object[args.length];
			for (int i = 0; i < params.length; i++)
			{
				ret[params[i]] = args[i];
			}
			return ret;
		}
	}
	
	/**
	 * Uses the no-argument constructor when there are no constructor arguments, else the public
	 * constructor taking exactly conParamTypes; any failure, Errors included, yields null.
	 */
	private Object createInstance (Class<?> cls, Class[] conParamTypes, Object[] constrParams)
	{
		Object ret = null;
		try
		{
			if ((constrParams == null) || (constrParams.length == 0))
			{
				ret = cls.newInstance();
			}
			else if ((constrParams != null) && (constrParams.length > 0))
			{
				Constructor cs = cls.getConstructor(conParamTypes);
				ret = cs.newInstance(constrParams);
			}
		}
		catch (Throwable e)
		{
			// instantiation failures leave the result null
		}
		return ret;
	}

	/**
	 * Maps each adapter object to the candidate instance it stands for; invoke also uses it to
	 * swap adapter arguments for candidates.
	 */
	private static Hashtable trans = new Hashtable();

	/**
	 * One class loader per class path, so every adapter built on the same path shares the
	 * candidate class the wirings were made from.
	 */
	private static Hashtable<String, URLClassLoader> loaders = new Hashtable<String, URLClassLoader>();

    public SuperPermutator( final String		pathToClass,
    						final String		classname,
    						final String[][]	adapParams,		// parameter types of each adapter method
    						final String[]		returnTypes,	// return type of each adapter method
    						final Object		caller,
    						final Class[]       conParamTypes,
    						final Object[]      constrParams
					)
    {
    	try
    	{
    		final URL url = new File(pathToClass).toURI().toURL();
    		URLClassLoader cl = loaders.get(pathToClass);
    		if (cl == null)
    		{
    			cl = new URLClassLoader(new URL[] { url });
    			loaders.put(pathToClass, cl);
    		}
    		final Class<?> c = cl.loadClass(classname);
    		candidate = createInstance (c, conParamTypes, constrParams);
    		
    		// Registering the caller lets invoke find this candidate from the adapter alone.
    		trans.put(caller, candidate);
    		adapter = caller;
    		this.conParamTypes = conParamTypes;
    		this.constrParams  = constrParams;
    		
    		candidateMethods = c.getMethods();
    		candidateMethodsSig = new String[candidateMethods.length];
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		return;
    	}
    	
		// Wirings are built only once; later constructions reuse them, so only the first adapter's
		// type tables take effect.
		if (wirings == null)
		{
			try
			{
				final String[] adapterMethodsSig = new String[adapParams.length];
				
				for (int i = 0; i < adapParams.length; i++)
				{
					// The signature ignores parameter order: sub's (int, long, int) returning int
					// becomes rv_int;pt_int;pt_int;pt_long.
					adapterMethodsSig[i] = createSignature(adapParams[i], returnTypes[i]);
				}

				// adapter method signatures matching one of the candidate method signatures
				final boolean[][] match = new boolean[adapterMethodsSig.length][candidateMethods.length];
				
				for (int i = 0; i < candidateMethods.length; i++)
				{
					candidateMethodsSig[i] = createSignature(candidateMethods[i]);
					for (int j = 0; j < adapterMethodsSig.length; j++)
					{
						match[j][i] = adapterMethodsSig[j].equals(candidateMethodsSig[i]);
						System.out.println(adapterMethodsSig[j] + " * " + candidateMethodsSig[i] + " -> " + match[j][i]);
					}
					System.out.println();
				}

				wirings = new Vector[adapterMethodsSig.length];
				methodPointer = new int[adapterMethodsSig.length];
				
				for (int i = 0; i < adapterMethodsSig.length; i++)
				{
					wirings[i] = new Vector<MyMethod>(candidateMethods.length);
					methodPointer[i] = 0;
					
					candidates:
					for (int j = 0; j < candidateMethods.length; j++)
					{
						if (match[i][j])
						{
							System.out.println(i + "        " + match[i][j] + ": " + i + "  ->  " + candidateMethods[j].getName());
							
							String[] params = getParameterTypes (candidateMethods[j].getParameterTypes()); 
							// Methods with zero or one parameter have a single order and go
							// straight to the plain wiring below; longer ones enumerate every
							// argument placement.
							if (params.length > 1)
							{
								int[] paramPointer = new int[adapParams[i].length];
								Vector[] paramWirings = new Vector[adapParams[i].length];
								int[] paramPerm = new int[adapParams[i].length];

								// paramWirings[h] lists the candidate positions whose type name
								// equals that of adapter parameter h.
								for (int h=0; h<params.length; h++)
								{
									paramWirings[h] = new Vector();
									for (int k=0; k<adapParams[i].length; k++)
									{
										paramPointer[k] = 0;
										if (adapParams[i][h].equals(params[k]))
											paramWirings[h].add(Integer.valueOf(k));
									}
									paramPerm[h] = 0;
								}

								// combine pointer
								boolean exit = true;
								// paramPointer acts as a mixed-radix counter choosing one position
								// per adapter parameter, and a choice is kept only when no
								// position repeats. For sub against a candidate taking (int, long,
								// int), the int parameters may go to {0,2} and long to {1}, giving
								// (0,1,0) rejected, (2,1,0) kept, (0,1,2) kept and (2,1,2)
								// rejected before the counter wraps to zero.
								while (true)
								{
									exit = true;
									boolean[] used = new boolean[paramPointer.length];
									boolean noDuplicateParam = true;

									// copy current method and params
									
									for (int k=0; k<used.length; k++)
									{
										used[k] = false;
									}
									for (int k=0; k<paramPointer.length; k++)
									{
										System.out.println(k + " -> " + paramWirings[k].get(paramPointer[k]));
										if (used[((Integer)paramWirings[k].get(paramPointer[k])).intValue()] == false)
										{
											paramPerm[k] = ((Integer)paramWirings[k].get(paramPointer[k])).intValue();
											used[((Integer)paramWirings[k].get(paramPointer[k])).intValue()] = true;
										}
										else
										{
											noDuplicateParam = false;
										}
									}
									
									if (noDuplicateParam)
									{
										// The clone is needed because paramPerm is overwritten on
										// the next round.
										wirings[i].add(new MyMethod (candidateMethods[j], paramPerm.clone()));
										System.out.println(" ok " + i + " " +  wirings[i].size());
									}
									
									// next permutation
									System.out.println("-----------");
									// Digit 0 counts fastest; higher digits move only when the one
									// below wraps to zero.
									paramPointer[0] = (paramPointer[0] + 1) % paramWirings[0].size();
									if (paramPointer[0] == 0)
									{
										for (int k=1; k<paramPointer.length; k++)
										{
											paramPointer[k] = (paramPointer[k] + 1) % paramWirings[k].size();
											if (paramPointer[k] != 0)
											{
												break;
											}
										}
									}
									for (int e=0; e<paramPointer.length; e++)
									{
										if (paramPointer[e] != 0)
										{
											exit = false;
											break;
										}
									}
									// all permutations done: go on with the next candidate method
									if (exit)
										continue candidates;
								}
							}
							// Reached only for methods with fewer than two parameters, since the
							// enumeration loop leaves by continue; a null order passes arguments
							// through unchanged.
							wirings[i].add(new MyMethod (candidateMethods[j], null));
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Clearing both lets the next construction try to build the wirings again.
				wirings = null;
				methodPointer = null;
				return;
			}
    	}
    }


	/**
	 * Calls the candidate behind caller with the wiring currently selected for methodId. Arguments
	 * found in trans are replaced in place by their candidates. A result of the candidate's own
	 * class is returned wrapped in an adapter, so the caller gets an adapter instead of the
	 * candidate.
	 */
	public Object invoke(Object caller, int methodId, Object...args) throws Exception
	{
		if (args != null)
		{
			for (int i = 0; i < args.length; i++)
			{
				Object o = trans.get(args[i]);
				if (o != null)
					args[i] = o;
			}
		}
		
		Object candidate = trans.get(caller);
		Method m = wirings[methodId].get(methodPointer[methodId]).method;
		System.out.println("-----------------------> " + methodId + " => " + m.getName());
		Object ret = m.invoke(candidate, wirings[methodId].get(methodPointer[methodId]).swapParams(args));
		System.out.println("result: " + ret.getClass() + " " + ret);
		if (ret.getClass().equals(candidate.getClass()))
		{
			if (trans.get(ret) == null)
			{
				// The new adapter is mapped to the returned object, so later calls on it reach
				// that object.
				Object n = createInstance (adapter.getClass(), conParamTypes, constrParams);
				trans.put (n, ret);
				return n;
			}
			else
				return trans.get(ret);
		}
		else
			return ret;
	}

    /**
     * Advances the pointers like an odometer with index 0 fastest: with wiring counts {2,3} the
     * order is (0,0), (1,0), (0,1), (1,1), (0,2), (1,2), then the exception. It also throws when
     * wirings are null or when a method with no wiring is reached before some pointer advances
     * without wrapping.
     */
    public static void nextPermutation () throws NoSuchElementException
    {
    	if (wirings != null)
    	{
			for (int i = 0; i < methodPointer.length; i++)
			{
				if (wirings[i].size() == 0)
					break;
				methodPointer[i] = (methodPointer[i] + 1) % wirings[i].size();
				if (methodPointer[i] != 0)
					return;
			}
		}
		throw new NoSuchElementException("No more permutations available!");
    }
    
    /**
     * Drops all adapter-to-candidate mappings, so adapters made before this call no longer find
     * their candidate in invoke.
     */
    public static void emptyHashtable()
    {
    	trans = new Hashtable();
    }
    
    private String createSignature (String[] params, String returnType)
    {
    	ArrayList<String> al = new ArrayList<String>();
    	for (String s : params)
   			al.add(s);
    	return createSignature(al, returnType);
    }
    
    private String createSignature (Method m)
    {
    	ArrayList<String> al = new ArrayList<String>();
    	for (Class c : m.getParameterTypes())
   			al.add(c.getSimpleName());
    	return createSignature(al, m.getReturnType().getSimpleName());
    }
    
	/**
	 * Type names are sorted case-insensitively and cut to the part after the last dot, so
	 * signatures match regardless of parameter order or package.
	 */
	private String createSignature (ArrayList<String> al, String returnType)
	{
		StringBuilder sb = new StringBuilder ("rv_" + returnType);
		Collections.sort(al, String.CASE_INSENSITIVE_ORDER);
		for (String s : al)
		{
			if (s.contains(".") && ! s.endsWith("."))
				s	= s.substring(s.lastIndexOf(".") + 1);
			sb.append(";pt_" + s);
		}
		return sb.toString();
	}
	
	/**
	 * Gives each parameter type name without package, in declared order, for position-by-position
	 * comparison with the adapter types.
	 */
	private String[] getParameterTypes (Class[] params)
	{
		if (params.length <= 0)
			return new String[0];
		String[] ret = new String[params.length];
		
		for (int i=0; i<params.length; i++)
		{
			ret[i] = params[i].getName();
			if (ret[i].contains(".") && ! ret[i].endsWith("."))
				ret[i] = ret[i].substring(ret[i].lastIndexOf(".") + 1);
		}
		return ret;
	}
}
