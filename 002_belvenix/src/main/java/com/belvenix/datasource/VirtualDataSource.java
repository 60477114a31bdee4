/*
 * Presents several member data sources as one virtual data source whose fields each map to a field
 * of exactly one member. initialize builds the lookup maps from the "sources" config, and
 * splitQuery uses them to divide raw criteria or values into a map from member DataSource to that
 * member's part. Fetch and remove run only when the split names a single member, add inserts into
 * each member in turn, and update and replace always throw. lastAccessedDS records the member last
 * deleted from or inserted into, so that getLastRow and getLastPrimaryKeys can forward to it until
 * clearState resets it.
 */
package com.belvenix.datasource;

import com.belvenix.log.Logger;
import com.belvenix.util.DataTools;

import org.apache.oro.text.perl.Perl5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VirtualDataSource extends DataSource {

	private static Logger log = new Logger(VirtualDataSource.class.getName());

    // member dataSources that make up this virtualDataSource,
	// keyed by member dataSource name
    protected DataSource primaryDataSource;
    /**
     * The "sources" entry of the member marked isPrimary; it is used only to reject a second
     * primary.
     */
    protected Map primaryConfig;
	/**
	 * Holds both configured members and any data source named only as a join target, so each name
	 * resolves to one shared instance.
	 */
	protected Map dataSources;

	// keyed by member dataSource name
    protected Map dsConfigs;
	
	// keyed by dataSource - map of maps
    protected Map joinDepends;  

    // fields to datasources map
    protected Map fieldToDSMap;
    
    // vitual field name to real field name
    protected Map virtual2MemberMap;
    
    // Keeps track of which member dataSource to "talk to" when running 
    // getLastRow() AFTER an operation is performed.  
    protected DataSource lastAccessedDS;
    
    

    /**
     * The maps are created before initialize because it only fills them; initialize reads the
     * inherited dsConfig, so super.init must run first.
     */
    public void init(Map config) throws Exception {
        super.init(config);
        dataSources = new HashMap();
        dsConfigs = new HashMap();
        fieldToDSMap = new HashMap();
        joinDepends = new HashMap();
        virtual2MemberMap = new HashMap();
        initialize();
    }

    protected void initialize() throws Exception {
    	Map map;
    	map = (Map)dsConfig.get("sources");
        Map mapElem;
        DataSource ds;
        Iterator msIter = map.keySet().iterator();
        while(msIter.hasNext()) {
        	String dsName = (String)msIter.next();
        	mapElem = (Map)map.get(dsName);

        	// Reuses an instance already added as an earlier member's join target, so joinDepends
        	// keys and fieldToDSMap values refer to the same object.
        	ds = (DataSource)dataSources.get(dsName);
        	if(ds == null) {
        		ds = DataSourceManager.getUnpooledDataSource(dsName);
        	}
        	dataSources.put(dsName, ds);

        	dsConfigs.put(dsName, mapElem);

        	// Only the exact string "true" marks a primary; a second one aborts initialization
        	// with an exception.
        	if(mapElem.get("isPrimary") != null && mapElem.get("isPrimary").equals("true")) {
        		if(primaryConfig != null) {
        			throw new Exception("Multiple primary Datasources declared for virtual dataSource " + dsName);
        		}
        		primaryConfig = mapElem;
        		primaryDataSource = ds;
        	}

        	Map joinOn = (Map)mapElem.get("joinOn");

        	if(joinOn != null) {
        		Perl5Util perl = new Perl5Util();
        		Iterator i = joinOn.keySet().iterator();
        		while(i.hasNext()) {
        			String localField = (String)i.next();
        			String joinField = (String)joinOn.get(localField);
        			// split "dataSourceName.fieldName"
        			perl.match("m/(\\S+)\\.(.+)/", localField);
        			// The joinOn key is split at the first dot, so "orders.customerId" gives data
        			// source "orders" and field "customerId"; a key with no dot leaves the groups
        			// unset.
        			String joinDSName = perl.group(1);
        			String joinDSField = perl.group(2);

        			// Is the register in joinDepends for the dataSource we're joining on?
        			// if so get it, if not, add it
        			DataSource joinDS = (DataSource)dataSources.get(joinDSName);
        			if(joinDS == null) {
        				joinDS = DataSourceManager.getUnpooledDataSource(joinDSName);
        			}
        			dataSources.put(joinDSName, joinDS);

        			// joinDepends is nested as join target, then target field, then this member,
        			// then a map from that field to the joinOn value.
        			Map joinDepField = (Map)joinDepends.get(joinDS);
        			if(joinDepField == null) {
        				joinDepField = new HashMap();
        				joinDepends.put(joinDS, joinDepField);
        			}

        			// fetch/create the field register in the ds instnce map
        			// we're going to store below it
        			Map elem = (Map)joinDepField.get(joinDSField);
        			if(elem == null) {
        				elem = new HashMap();
        				joinDepField.put(joinDSField, elem);
        			}

        			// add the local dataSource to associate with this
        			// field of the remote dataSource
        			Map r = new HashMap();
        			r.put(joinDSField, joinField);
        			elem.put(ds, r);
        		}
        	}

        	// Add the names fields defined by this member dataSource
        	
        	Map fields = (Map)mapElem.get("fields");
        	// Every member must declare fields, even if it serves only as a join target.
        	if(fields == null) {
        		throw new Exception("In virtual DS config, no field list defined for member dataSource '" + dsName + '\'');
        	}
            Iterator i = fields.keySet().iterator();            
            while(i.hasNext()) {
            	String vName = (String)i.next(); 
            	// fieldList and fieldToDSMap are written for each field, so a virtual name
            	// declared by two members ends up mapped to whichever is processed later.
            	fieldList.add(vName);
            	fieldToDSMap.put(vName, ds);
            	
            	String mName = (String)fields.get(vName);
            	// check the name map...
            	if(mName.equals("*")) {
            		mName = vName;
            	}
            	
            	// Validation runs after fieldList and fieldToDSMap are written, so those entries
            	// already exist when this exception is thrown.
            	if(ds.getField(mName) == null) {
            		throw new Exception("In virtual dataSource '" + this.getName() + "', virtual field '"+vName+"' maps to member field '" + mName + "' from member dataSource '" + dsName + "', but no such field exists in the member datasource");
            	}
            	virtual2MemberMap.put(vName, mName);
            }
        }
    }

    public com.belvenix.datasource.BasicDataSource getDataSource(String name) {
        return (com.belvenix.datasource.BasicDataSource)this.dataSources.get(name);
    }

	public com.belvenix.datasource.BasicDataSource getPrimaryDataSource() {
        return (com.belvenix.datasource.BasicDataSource)this.primaryDataSource;
    }

	public java.util.List getPrimaryKeys() {
        // A new empty list is returned on each call.
        return new ArrayList();
    }

	protected Map splitQueryHash(Map crit) throws Exception {
		Map ret = new HashMap();
		// Keys are restricted by virtual2MemberMap, and the keys that remain are used as virtual
		// field names in the loop.
		Map virtualCriteria = DataTools.mapIntersection(crit, virtual2MemberMap);		
		Iterator keys = virtualCriteria.keySet().iterator();
		while(keys.hasNext()) {
			String vField = (String)keys.next();
			// process the field
			DataSource ds = (DataSource)fieldToDSMap.get(vField);
			Map dsCrit = (Map)ret.get(ds);
			if(dsCrit == null) {
				dsCrit = new HashMap();
				ret.put(ds, dsCrit);
			}
			// The value is stored under the virtual field name, not the member name.
			dsCrit.put(vField, virtualCriteria.get(vField));
			// process join data
			Map joinDepField = (Map)joinDepends.get(ds);
			if(joinDepField != null) {
				log.debug("datasource " + ds.getName() + " has join dependencies ");
				// yep, this datasource is a join
				Map joinDSes = (Map)joinDepField.get(vField);
				if(joinDSes != null) {
					log.debug("processing joinCols for datasource: " + ds.getName());
					Iterator i = joinDSes.keySet().iterator();
					while(i.hasNext()) {
						DataSource jds = (DataSource)i.next();
						Map fieldMap = (Map)joinDSes.get(jds);
						String dependFieldName = (String)fieldMap.get(vField);

						Map joinCrit = (Map)ret.get(jds);
						if(joinCrit == null) {
							joinCrit = new HashMap();
							ret.put(jds, joinCrit);
						}

						joinCrit.put(dependFieldName, virtualCriteria.get(vField));
					}
				}
			}
		}
		return ret;
	}

	/**
	 * When two parts target the same member, they are combined into a list. For example, map A
	 * then map B become [A, B], and a third part C is appended to give [A, B, C].
	 */
	protected void mergeQueryResult(Map res, Map newRes) {
		Iterator i = newRes.keySet().iterator();
		while(i.hasNext()) {
			DataSource ds = (DataSource)i.next();
			Object dsCrit = newRes.get(ds);
			Object c = res.get(ds);
			if(c == null) {
				res.put(ds, dsCrit);
			} else if (c instanceof List) {
				((List)c).add(dsCrit);
			} else {
				List temp = new ArrayList();
				temp.add(c);
				temp.add(dsCrit);
				res.put(ds, temp);
			}
		}
	}
	
	/** Spilts a criteria request ( could be an ADVANCED or a simple criteia hash )
	  * into it's dataSource parts.
	  * @param obj raw criteria: a String, a Map or a List of these
	  */
	protected Map splitQuery(Object obj) throws Exception {
		Map ret;
		
		if(obj == null) {
			return null;
		} 
		ret = new HashMap();
		// do we have a simple string
		if(obj instanceof String) {
			// A plain string criterion is given to the primary member as it is.
			ret.put(this.primaryDataSource, obj);
		} else if(obj instanceof Map) {
			Iterator i;
			Map results = splitQueryHash((Map)obj);
			i = results.keySet().iterator();
			while(i.hasNext()) {
				Object key = i.next();
				ret.put(key, results.get(key));								
			}
		} else if(obj instanceof List) {
			Iterator i = ((List)obj).iterator();
			while(i.hasNext()) {
				// Each list element is split recursively, so lists of maps, strings or nested
				// lists are merged per member.
				mergeQueryResult(ret, splitQuery(i.next()));
			}
		} else {
			throw new Exception("type " + obj.getClass().getName() + " not supported");
		}
		return ret;
	}

	public com.belvenix.datasource.DSResponse executeFetch(com.belvenix.datasource.DSRequest req) throws Exception {
		DSResponse resp = new DSResponse(this);		
		Map<DataSource, Object> splitCriteria = splitQuery(req.getRawCriteria());
		// No criteria, or criteria naming no virtual field, become an unconstrained fetch on the
		// primary member.
		if(splitCriteria == null || splitCriteria.isEmpty()) {
			splitCriteria = new HashMap<DataSource, Object>();
			splitCriteria.put(this.primaryDataSource, new HashMap());
		}

		// if we only have one part, we don't have to really worry about
		// executing a query...
		if(splitCriteria.size() == 1) {
			DataSource ds = (DataSource)DataTools.getSingle(splitCriteria);
			// lastAccessedDS is not updated by a fetch.
			resp.setData(ds.select(splitCriteria.get(ds)));
		} else {
			throw new Exception("this request requires a join - joins are not yet supported.");
		}
		return resp;
	}

	public com.belvenix.datasource.DSResponse executeRemove(com.belvenix.datasource.DSRequest req) throws Exception {
		DSResponse resp = new DSResponse(this);		
		Map splitCriteria = splitQuery(req.getRawCriteria());

		// Only null raw criteria are rejected here; an empty split has size 0 and falls through to
		// the multiple-dataSources exception.
		if(splitCriteria == null) {
			throw new Exception("no constraints on virtual delete - ignoring");
		}
		if(splitCriteria.size() == 1) {
			DataSource ds = (DataSource)DataTools.getSingle(splitCriteria);
			lastAccessedDS = ds;
			resp.setAffectedRows(ds.delete(splitCriteria.get(ds)));
		} else {
			throw new Exception("virtual delete spans multiple dataSources - ignoring");
		}
		return resp;
	}

	public com.belvenix.datasource.DSResponse executeAdd(com.belvenix.datasource.DSRequest req) throws Exception {
		DSResponse resp = new DSResponse(this);
		long rowsAffected = 0;
		Map splitVals = splitQuery(req.getRawValues());
		if(splitVals == null) {
			throw new Exception("No data passed in on virtual insert");
		}

		// Members are visited in HashMap order, so the returned row count and lastAccessedDS come
		// from whichever member is inserted last.
		Iterator i = splitVals.keySet().iterator();
		while(i.hasNext()) {
			DataSource ds = (DataSource)i.next();
			log.debug("calling insert on dataSource: " + ds.getName() + " with args: " + splitVals.get(ds).toString());
			rowsAffected = ds.insert(splitVals.get(ds));
			lastAccessedDS = ds;
		}
		resp.setAffectedRows(rowsAffected);
		return resp;
	}

	public com.belvenix.datasource.DSResponse executeReplace(com.belvenix.datasource.DSRequest req) throws Exception {
		String opMsg = "Operation 'replace' is not supported on virtual dataSources.";
		throw new Exception(opMsg);
	}

	public com.belvenix.datasource.DSResponse executeUpdate(com.belvenix.datasource.DSRequest req) throws Exception {
		String opMsg = "Operation 'update' is not supported on virtual dataSources.";
		throw new Exception(opMsg);
	}

    public void clearState() {
        // After this call, getLastRow and getLastPrimaryKeys log an error and return null until
        // the next remove or add.
        this.lastAccessedDS = null;
	}

	public Map getLastRow() throws Exception {
		// forward it on to the DS it was talking to
        if(this.lastAccessedDS == null) {
        log.error(
        		"getLastRow() called before any update/replace/insert operations have been performed");
        		return null;
        }
		// Delegates to the member touched by the most recent remove or add.
		return this.lastAccessedDS.getLastRow();
	}

    public Map getLastPrimaryKeys() throws Exception {
        if(this.lastAccessedDS == null) {
            log.error(
                "getLastPrimaryKeys() called before any update/replace/insert operations have been performed");
            return null;
        }
        return lastAccessedDS.getLastPrimaryKeys();
    }
}
