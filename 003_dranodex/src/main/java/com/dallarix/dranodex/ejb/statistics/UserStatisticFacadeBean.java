/*
 * Tracks when each named user last logged in, with one statistics row per user id, and lists the
 * users seen within four weeks. StatisticsFacadeBean calls the update that takes an entity manager
 * on an instance it builds with new, and that update adopts the manager when none was injected.
 * The string form resolves the user through a JNDI lookup of the user facade instead. Both forms
 * reject the anonymous user. They refresh lastLogin on an existing row and create a row otherwise.
 */
package com.dallarix.dranodex.ejb.statistics;

import com.dallarix.dranodex.ejb.user.UserFacadeLocal;
import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.log4j.Logger;

@Stateless
@Local(UserStatisticFacadeLocal.class)
public class UserStatisticFacadeBean implements UserStatisticFacadeLocal
{
	private Logger logger = Logger.getLogger(UserStatisticFacadeBean.class);

	@PersistenceContext( unitName = "motsEM" )
	private EntityManager em;
	
	/**
	 * Resolves the user facade through JNDI on every call; a naming failure or an unknown user is
	 * printed and gives null.
	 */
	private UserEntityBean getUser(String username)
	{		
		try {
			InitialContext ctx = new InitialContext();
			UserEntityBean userEntity = null;
			UserFacadeLocal userFacade = (UserFacadeLocal)ctx.lookup("mots/UserFacadeBean/local");
			userEntity = userFacade.findUserByUsername(username);
			return userEntity;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	public UserStatisticEntityBean findUserStatisticByName(UserEntityBean user)
	{
		try{
			if(user == null)
				return null;
			Query query = em.createQuery("select u from UserStatisticEntityBean u where u.userid = :userid");
			query.setParameter("userid", user.getId());
			// When two rows share the user, the first one returned is used.
			query.setMaxResults(1);

			return (UserStatisticEntityBean) query.getSingleResult();
		}catch(NoResultException e){
			return null;
		}
	}
	
	public Collection<UserStatisticEntityBean> getActiveUser()
	{
		Collection<UserStatisticEntityBean> cuseb = new ArrayList<UserStatisticEntityBean>();
		Date date = new Date();
		long time = date.getTime();
		// Four weeks in milliseconds: 28 × 24 × 3600 × 1000 = 2,419,200,000, subtracted from now
		// to get the cutoff for lastLogin.
		long fourweeks = 2419200000L;
		time = time - fourweeks;
		
		Query query = em.createQuery("select u from UserStatisticEntityBean u where u.lastLogin > :time ");
		query.setParameter("time", time);
		
		cuseb = query.getResultList();
		// An empty result comes back as null rather than an empty collection, so callers must
		// check for null.
		if(!cuseb.isEmpty())
			return cuseb;
		
		return null;
	}	
	
	public boolean updateUserStatistic(UserEntityBean user, EntityManager em)
	{		
		if(this.em == null)
			this.em = em;
	
		// Lower-casing rejects anonymous in any capitalisation.
		String uname = user.getUsername().toLowerCase();
		if(uname == null || 
		   uname.equals("anonymous"))
			return false;
		
		UserStatisticEntityBean useb = findUserStatisticByName(user);
		if(useb != null){
			Date date = new Date();
			useb.setLastLogin(date.getTime());
			em.merge(useb);
		}else{
			useb = new UserStatisticEntityBean(user, new Date(), user.getUsername());
			em.persist(useb);
			em.flush();
		}
		
		return true;
	}

	public boolean updateUserStatistic(String username)
	{
		if(username == null || 
		   username.toLowerCase().equals("anonymous"))
			return false;
		
		UserEntityBean user = getUser(username);
		// An unknown user makes getUser return null, and findUserStatisticByName maps that to
		// null, so control reaches the else branch.
		UserStatisticEntityBean useb = findUserStatisticByName(user);
		if(useb != null){
			Date date = new Date();
			// The row was loaded through the injected manager inside this call's transaction, so
			// the new timestamp is written at commit without a merge.
			useb.setLastLogin(date.getTime());
		}else{
			// The user is looked up a second time; if it is still unknown, no row is created and
			// the method returns false.
			UserEntityBean userEntity = getUser(username);
			if(userEntity != null){
				useb = new UserStatisticEntityBean(userEntity, new Date(), username);
				em.persist(useb);
			}else
				return false;
		}
		
		return true;
	}
}
