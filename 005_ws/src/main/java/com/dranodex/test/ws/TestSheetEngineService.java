/*
 * Web service contract that runs a test sheet with its service descriptions against uploaded
 * source classes and returns result test sheets.
 */
package com.dranodex.test.ws;

import com.dranodex.test.ws.model.SourceDTO;

import de.belvotro.swt.testsheet.model.testsheet.result.ResultTestsheet;

import java.util.ArrayList;

import javax.jws.WebService;

@WebService
public interface TestSheetEngineService {

    public ArrayList<ResultTestsheet> test(String username, String testsheetFileName, String testsheet, String[] serviceDescriptions,
            SourceDTO[] sources);
}
