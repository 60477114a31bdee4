package com.dallarix.dranodex.util.ldap;

import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * uses ldap to retrieve the user by email address and to authenticate a user.
 * 
 */
public class LdapAuthentificator
{
	static String propertyFileName = "ldapauthentication";
	static String propertyHost = "host";
	static String propertyPort = "port";
	static String propertyAppUsername = "loginDN";
	static String propertyAppPassword = "loginPassword";
	static String propertyEmailAttribute = "emailAttribute";
	static String propertyUserSearchDomain = "userSearchDomain";

	/**
	 * uses ldap authentication to verify the identity of a person. To make
	 * things more complicated we retrieve the person's DN first (through its
	 * email)
	 * 
	 * @param emailAddress
	 * @param password
	 * @return true when the given credentials are right
	 */
	public static boolean authenticate(String emailAddress, String password)
	{
		// Becomes true only after the second bind succeeds; any failure in the lookup or the bind
		// leaves it false.
		boolean successful = false;

		String ip = null;
		String port = null;
		String appDN = null;
		String appPassword = null;
		String emailAttribute = null;
		String userSearchDomain = null;
		String userDN = null;
		String auth = "Simple";

		// getBundle and getString throw MissingResourceException for a missing file or key.
		// Nothing here catches it, so it reaches the caller.
		ResourceBundle ldapData = PropertyResourceBundle.getBundle(propertyFileName);
		
		ip = ldapData.getString(propertyHost);
		port = ldapData.getString(propertyPort);
		appDN = ldapData.getString(propertyAppUsername);
		appPassword = ldapData.getString(propertyAppPassword);
		emailAttribute = ldapData.getString(propertyEmailAttribute);
		userSearchDomain = ldapData.getString(propertyUserSearchDomain);

		DirContext ctx = null;
		// The second bind reuses this table. Only principal and credentials are overwritten, so
		// the URL and the mechanism stay those of the lookup.
		Hashtable<String, String> env = new Hashtable<String, String>();
		try
		{
			// retrieve user information
			if (ip != null && port != null && appDN != null && appPassword != null && emailAttribute != null && userSearchDomain != null)
			{
				env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
				env.put(Context.PROVIDER_URL, "ldap://" + ip + ":" + port);
				env.put(Context.SECURITY_AUTHENTICATION, auth);
				env.put(Context.SECURITY_PRINCIPAL, appDN);
				env.put(Context.SECURITY_CREDENTIALS, appPassword);
				ctx = new InitialDirContext(env);
				SearchControls constraints = new SearchControls();
				constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
				// the email address is passed as filter argument so it gets escaped
				NamingEnumeration<SearchResult> results = ctx.search(userSearchDomain, emailAttribute + "={0}", new Object[] { emailAddress }, constraints);
				// Only the first match is used. With no match, userDN stays null and the password
				// bind is skipped, so the result is false.
				if (results.hasMore())
				{
					SearchResult sr = results.next();
					userDN = sr.getName();
					// A relative name is completed with the search base, e.g. "cn=x" becomes
					// "cn=x," + userSearchDomain.
					if (sr.isRelative())
					{
						userDN = userDN + "," + userSearchDomain;
					}
				}
				ctx.close();
				// Cleared after a successful close so the finally block does not close it a second
				// time.
				ctx = null;
			}
		}
		catch (NamingException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (ctx != null)
			{
				try
				{
					ctx.close();
				}
				catch (NamingException e)
				{}
			}
		}

		try
		{
			// check identity with found credentials; an empty password would be an anonymous bind
			if (userDN != null && password != null && !password.isEmpty())
			{
				env.put(Context.SECURITY_PRINCIPAL, userDN);
				env.put(Context.SECURITY_CREDENTIALS, password);
				// Creating the context performs the bind. A wrong password throws here, before
				// successful is set.
				ctx = new InitialDirContext(env);
				successful = true;
				ctx.close();
				ctx = null;
			}
		}
		catch (NamingException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (ctx != null)
			{
				try
				{
					ctx.close();
				}
				catch (NamingException e)
				{}
			}
		}

		return successful;
	}
}
