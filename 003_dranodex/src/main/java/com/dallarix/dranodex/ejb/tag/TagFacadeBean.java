/*
 * A stateless session bean that creates, updates, deletes and queries TagEntityBean rows through
 * an entity manager the container injects. The update and delete methods first load the tag
 * through findTagById. Because of that, a missing id is caught and reported as false instead of
 * being thrown. The finder methods log any failure and rethrow it as NoResultException carrying
 * only the message, so callers see that one type even for query errors or non-unique results.
 * findTagsByUser reaches tags indirectly by looking up the bookmark facade and collecting the tags
 * of the user's bookmarks.
 */
package com.dallarix.dranodex.ejb.tag;

import com.dallarix.dranodex.ejb.bookmark.BookmarkFacadeLocal;
import com.dallarix.dranodex.ejb.bookmark.entity.BookmarkEntityBean;
import com.dallarix.dranodex.ejb.tag.entity.TagEntityBean;

import java.util.Collection;
import java.util.HashSet;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.apache.log4j.Logger;

/**
 * This Facade Bean handles all accesses to the Database about tag entity beans.
 */
@Stateless
@Local(value=TagFacadeLocal.class)
public class TagFacadeBean implements TagFacadeLocal
{
    private Logger logger = Logger.getLogger(TagFacadeBean.class);
    
    /**
     * This entity manager is bound to the "motsEM" persistence unit. It is shared by every method
     * here within the current transaction.
     */
    @PersistenceContext(unitName = "motsEM")
    private EntityManager em;
    
    
    public TagEntityBean createTag(String name, String description, final int noOfOccurences, final String searchQuery, final String link, final int orientation) throws PersistenceException
    {        
    	try
    	{	
	        TagEntityBean tagEntity = new TagEntityBean(name,description);
	        tagEntity.setLink(link);
	        tagEntity.setNoOfOccurences(noOfOccurences);
	        tagEntity.setSearchQuery(searchQuery);
	        tagEntity.setOrientation(orientation);
	        // The flush sends the insert right away. This assigns the generated id before the tag
	        // is returned, and it makes constraint errors surface inside this try, where they
	        // become a PersistenceException that loses the original cause.
	        em.persist(tagEntity);
	        em.flush();
	        return tagEntity;
        }
    	catch (Exception e)
    	{
    		logger.error("(e) "+e.getMessage());
    		throw new PersistenceException(e.getMessage());
    	}
    }
    
    
    public boolean updateTag(int id, String name, String description, final int noOfOccurences, final String searchQuery, final String link, final int orientation)
    {
        try
        {
            // All six fields are overwritten, including with null values. A missing id throws here
            // and the method returns false.
            TagEntityBean tagEntity = findTagById(id);
            tagEntity.setName(name);
            tagEntity.setNoOfOccurences(noOfOccurences);
            tagEntity.setSearchQuery(searchQuery);
            tagEntity.setDescription(description);
            tagEntity.setLink(link);
            tagEntity.setOrientation(orientation);
            em.merge(tagEntity);
        }
        catch (Exception e)
        {
        	logger.error("(e) ",e);
            logger.error("(e) "+e.getMessage());
            return false;
        }
        return true;
    }
    
    
    public boolean deleteTag(int id)
    {
        try
        {
            TagEntityBean tagEntity = findTagById(id);
            // The tag came from a query in this persistence context, so it is managed and can be
            // passed to remove directly.
            em.remove(tagEntity);
        }
        catch (Exception e)
        {
        	logger.error("(e) ",e);
            logger.error("(e) "+e.getMessage());
            return false;
        }
        return true;
    }
    
    
    public TagEntityBean findTagById(final int id) throws NoResultException
    {
        try
        {
            Query query = em.createQuery("select t from TagEntityBean t where t.id = :id");
            query.setParameter("id", id);
            // getSingleResult fails both when no row matches and when several match. Either case
            // is rethrown as NoResultException.
            return (TagEntityBean)query.getSingleResult();
        }
        catch (Exception e)
        {   
            logger.error("(e) "+e.getMessage());
            throw new NoResultException(e.getMessage());
        }
    }
    
    
    @SuppressWarnings("unchecked")
    public Collection<TagEntityBean> findTagsByName(final String name) throws NoResultException
    {
        try
        {
            Query query = em.createQuery("select t from TagEntityBean t where t.name = :name");
            query.setParameter("name", name);
            // The result may be an empty list. That is not treated as an error.
            return query.getResultList();
        }
        catch (Exception e)
        {
            logger.error("(e) "+e.getMessage());
            throw new NoResultException(e.getMessage());
        }
    }
    
    
    public TagEntityBean findTagByName(final String name) throws NoResultException
    {
        try
        {
            Query query = em.createQuery("select t from TagEntityBean t where t.name = :name");
            query.setParameter("name", name);
            // This throws when the name matches no tag or more than one. countOccurenceOfTag
            // depends on that behaviour.
            return (TagEntityBean)query.getSingleResult();
        }
        catch (Exception e)
        {
            logger.error("(e) "+e.getMessage());
            throw new NoResultException(e.getMessage());
        }
    }
    
    
    public TagEntityBean findTagsByDescription(final String description) throws NoResultException
    {
        try
        {
            Query query = em.createQuery("select t from TagEntityBean t where t.description = :description");
            query.setParameter("description", description);
            // Only one tag is returned. If two tags share the description, a
            // NonUniqueResultException is rethrown as NoResultException.
            return (TagEntityBean)query.getSingleResult();
        }
        catch (Exception e)
        {
            logger.error("(e) "+e.getMessage());
            throw new NoResultException(e.getMessage());
        }
    }
            
    
    public Collection<TagEntityBean> findTagsByUser(final String username) throws NoResultException
    {
        try
        {
        	// The HashSet drops repeats only when they are the same object, because TagEntityBean
        	// does not override equals or hashCode.
        	Collection<TagEntityBean> tags = new HashSet<TagEntityBean>();
        	
        	// BookmarkFacade-Session-Bean nachschlagen
			InitialContext ctx;
			// The bookmark facade is looked up through JNDI under the name
			// "mots/BookmarkFacadeBean/local" on every call.
			ctx = new InitialContext();
        	BookmarkFacadeLocal bookmarkFacade =
        		(BookmarkFacadeLocal)ctx.lookup("mots/BookmarkFacadeBean/local");
        	
        	Collection<BookmarkEntityBean> bookmarks = bookmarkFacade.findBookmarksByUser(username);
        	for(BookmarkEntityBean bookmark : bookmarks)
        	{
        		tags.addAll(bookmark.getTags());
        	}
            
            
            return tags;
        }
        catch (Exception e)
        {
            logger.error("(e) "+e.getMessage());
            throw new NoResultException(e.getMessage());
        }
    }
    
    @SuppressWarnings("unchecked")
    public Collection<TagEntityBean> findAllTags() throws NoResultException
    {
        try
        {
            Query query = em.createQuery("select t from TagEntityBean t");
            return query.getResultList();
        }
        catch (Exception e)
        {
            logger.error("(e) "+e.getMessage());
            throw new NoResultException(e.getMessage());
        }
    }
                
    
    @SuppressWarnings("unchecked")
    public Collection<TagEntityBean> suggestTagsByName(final String name)
    {
        try
        {
            Query query = em.createQuery("select t from TagEntityBean t where t.name like :name");
            // The name is bound unchanged, so the caller must supply the wildcards. For example,
            // "ja%" matches "java" and "jakarta", while a plain "java" behaves like an exact
            // match.
            query.setParameter("name", name);
            return query.getResultList();
        }
        catch (Exception e)
        {
            logger.error("(e) "+e.getMessage());
            throw new NoResultException(e.getMessage());
        }
    }    
    
    
    @SuppressWarnings("unchecked")
	public int countOccurenceOfTag(final String name)
    {
        try
        {
        	TagEntityBean tag = findTagByName(name);
            // The join yields one row for each bookmark that carries the tag, and the rows are
            // counted in memory. For example, a tag on 3 bookmarks gives 3. An unknown or
            // duplicated name makes findTagByName throw, which gives -1.
            Query query = em.createQuery("select t from BookmarkEntityBean b, IN(b.tags) t where t.id = :id");
            query.setParameter("id", tag.getId());
            return  query.getResultList().size();
        }
        catch (Exception e)
        {
        	logger.error("(e) "+e.getMessage());
        	return -1;
        }
    }
    
}
