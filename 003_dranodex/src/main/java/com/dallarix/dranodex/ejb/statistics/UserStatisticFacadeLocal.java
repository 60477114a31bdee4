/*
 * Local view of login tracking: the update by username, lookup of a user's row, and the users
 * active within four weeks.
 */
package com.dallarix.dranodex.ejb.statistics;

import com.dallarix.dranodex.ejb.user.entity.UserEntityBean;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface UserStatisticFacadeLocal {

	public boolean updateUserStatistic(String username);

	public UserStatisticEntityBean findUserStatisticByName(UserEntityBean user);

	public Collection<UserStatisticEntityBean> getActiveUser();

}
