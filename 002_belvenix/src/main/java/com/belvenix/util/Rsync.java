/*
 * Builds an rsync command line for ISCSystem.execute through IExecutable, from a binary path,
 * options, an optional password file, a source and a target. getCommand assembles the pieces on
 * every call unless a whole command is preset. getOptionString likewise prefers a preset option
 * string over the option list.
 */
package com.belvenix.util;

import com.belvenix.base.Base;
import com.belvenix.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Rsync extends Base implements IExecutable {

    private static Logger log = new Logger(Rsync.class.getName());

    protected String pathToRsync;

    protected List options;

    protected String optionString;

    protected String source;
    protected String target;

    protected String passwordFile;

    protected String command;


    /**
     * With options ["-a","-z"], passwordFile "pw", source "s" and target "t", the result is
     * pathToRsync followed by "  -a -z --password-file=pw s t"; the doubled space comes from the
     * leading space added to each option.
     */
    public String getCommand() throws Exception {

        if(command != null) return command;

        String ret = pathToRsync + " " + getOptionString();

        if(passwordFile != null) {
            ret += " --password-file=" + passwordFile;
        }
        ret += " " + source + " " + target;
        
        return ret;
    }

    public String getOptionString() {

        if(optionString != null) return optionString;
        if(options.size() == 0) return "";

        String ret = "";
        Iterator iter = options.iterator();
        while(iter.hasNext()) {
            ret += " " + (String)iter.next();
        }

        return ret;
    }

    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }

    public void resetOptions() {
        options = new ArrayList();
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTarget (String target) {
        this.target = target;
    }

    /**
     * Keeps the list free of duplicates; the list has no effect while a non-null optionString is
     * set.
     */
    public void setOption(String option) {
        if (options.contains(option) == false) {
            options.add(option);
        }
    }

    public void unsetOption(String option) {
        options.remove(option);
    }

    public void usePasswordFile(String passwordFile) {
        this.passwordFile = passwordFile;
    }


    public Rsync() {
        initFields();
    }

    /**
     * A missing pathToRsync or passwordFile only logs a warning and leaves that field null.
     */
    public Rsync(Map props) {
        this();

        pathToRsync = (String)props.get("pathToRsync");
        if(pathToRsync == null) {
            log.warning("Unable to determine location of the rsync binary - rsync services will not be available.");
        }

        passwordFile = (String)props.get("passwordFile");
        if(passwordFile == null)
          log.warning("passwordFile is not set in the config - this may not be what you want.");

    }

    private void initFields() {

        options = new ArrayList();

        optionString = null;
        passwordFile = null;

        command = null;

    }

}
