/*
 * Declares the local business interface through which callers reach the content session bean:
 * creating rows, updating and deleting them by id, looking them up by id, by text or all at once,
 * and getContent, which finds or creates a row by its text.
 */
package com.dallarix.dranodex.ejb.content;

import com.dallarix.dranodex.ejb.content.entity.ContentEntityBean;

import java.util.Collection;

import javax.ejb.Local;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;

@Local
public interface ContentFacadeLocal {

	public ContentEntityBean createContent(String content)
				throws PersistenceException;
	
	public boolean updateContent(int id, String content);
	
	public boolean deleteContent(int id);
	
	public ContentEntityBean findContentById(int id) throws NoResultException;

	public ContentEntityBean findContentByContent(String content) throws NoResultException;

	public Collection<ContentEntityBean> findAllContents() throws NoResultException;
    
    public ContentEntityBean getContent(String content);
    
}
