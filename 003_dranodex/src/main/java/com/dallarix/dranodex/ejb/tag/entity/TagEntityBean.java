/*
 * A JPA entity for a tag that holds a name, a description, an occurrence count, a search query, a
 * link and an orientation. The mapping annotations sit on the getters, so the provider uses these
 * accessors. The count and the orientation are stored as Integer, so their columns can be null,
 * but the getters report null as 0. toString prints the id, the name and the description between
 * bars.
 */
package com.dallarix.dranodex.ejb.tag.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class TagEntityBean implements Serializable
{
	private int id;
    private String name;
    private String description;
    /**
     * These fields are nullable. The two-argument constructor leaves both of them null.
     */
    private Integer noOfOccurences;
    private String searchQuery;
    private String link;
    private Integer orientation;
    
    public TagEntityBean()
    {
    }
    
    public TagEntityBean(String name, String description)
    {
        this.name = name;
        this.description = description;
    }
        
    public TagEntityBean(String name, String description, int noOfOccurences,
			String searchQuery, String link, int orientation) 
    {
    	this.name = name;
        this.description = description;
        this.noOfOccurences = noOfOccurences;
        this.searchQuery = searchQuery;
        this.link = link;
        this.orientation = orientation;		
	}

	/**
	 * The id is drawn from a database sequence and stays 0 until the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE)
    public int getId()
    {
        return id;
    }
    
    public void setId(final int id)
    {
        this.id = id;
    }    

    public String getName()
    {
        return name;
    }
    
    public void setName(final String name)
    {
        this.name = name;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(final String description)
    {
        this.description = description;
    }    
    
    public Integer getNoOfOccurences()
	{
    	// A null count reads as 0. For example, a tag built with the two-argument constructor
    	// reports 0 occurrences.
    	return noOfOccurences == null ? 0 : noOfOccurences.intValue();
	}
    
    public void setNoOfOccurences(final Integer noOfOccurences)
	{
		this.noOfOccurences = noOfOccurences;
	}
    
    public String getSearchQuery()
	{
		return searchQuery;
	}
    
    public void setSearchQuery(final String searchQuery)
	{
		this.searchQuery = searchQuery;
	}
    
    public String getLink()
	{
		return link;
	}
    
    public void setLink(final String link)
	{
		this.link = link;
	}
        
    public Integer getOrientation() 
    {
		// A null orientation reads as 0, in the same way as the count.
		return orientation == null ? 0 : orientation.intValue();
	}
	
    public void setOrientation(final Integer orientation) 
    {
		this.orientation = orientation;
	}    
    
    @Override
    public String toString()
    {
        // For example, id 7, name "java" and a null description give "|7|java|null|".
        StringBuffer sb = new StringBuffer();
        sb.append("|");
        sb.append(getId());
        sb.append("|");
        sb.append(getName());
        sb.append("|");
        sb.append(getDescription());
        sb.append("|");
        return sb.toString();
    }

}
