package com.dallarix.dranodex.ejb.tag;

import com.dallarix.dranodex.ejb.tag.entity.TagEntityBean;

import java.util.Collection;

import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;

/**
 * The local interface for the Tag Facade
 */
public interface TagFacadeLocal
{
    /**
     * Creates a new tag and saves it in the data base. May throw a
     * PersistenceException on problems witch persisting the tag.
     * 
     * @param name
     * @param description
     * @return the newly created tag
     * @throws PersistenceException
     */
    TagEntityBean createTag(String name, String description,
            final int noOfOccurences, final String searchQuery,
            final String link, final int orientation) throws PersistenceException;

    /**
     * Updates a certain tag.
     * 
     * @param id
     * @param name
     * @param description
     * @return true if the tag could be updated or false if not.
     */
    boolean updateTag(int id, String name, String description,
            final int noOfOccurences, final String searchQuery,
            final String link, final int orientation);
    
    /**
     * Deletes a certain tag
     * 
     * @param id
     * @return true if the tag could be deleted or false if not.
     */
    boolean deleteTag(int id);
    
    /**
     * Searches the tag with the given ID
     * @param id
     * @return a TagEntityBean instance of the tag with the given id
     * @throws NoResultException
     */
    TagEntityBean findTagById(int id) throws NoResultException;
    
    /**
     * Searches tags with the given name and returns them. May throw an exception
     * 
     * @param name
     * @return a collection of all the found tags
     * @throws NoResultException
     */
    Collection<TagEntityBean> findTagsByName(String name)
            throws NoResultException;
    
    /**
     * Searches the single tag with the given name.
     * @param name
     * @return the tag with the given name
     * @throws NoResultException
     */
    TagEntityBean findTagByName(final String name) throws NoResultException;
    
    /**
     * Searches tags with the description that matches to the given one.
     * @param description             
     * @return 
     * @throws NoResultException
     */
    TagEntityBean findTagsByDescription(String description) throws NoResultException;
        
    /**
     * Finds tags that are used by the given user, if available
     * @param userName
     * @return
     * @throws NoResultException
     */
    Collection<TagEntityBean> findTagsByUser(String userName) throws NoResultException;
    
    /**
     * Finds all available tags.
     * @return
     * @throws NoResultException
     */
    Collection<TagEntityBean> findAllTags() throws NoResultException;
    
    /**
     * Searches tags with that have a similar name
     * @param name             
     * @return 
     * @throws NoResultException
     */
    Collection<TagEntityBean> suggestTagsByName(String name);
    
    /**
     * Generates the number of occurences of the tag with the given name.
     * @param name
     * @return the number of occurences, or -1 on errors
     */    
    int countOccurenceOfTag(String name);
    
}
