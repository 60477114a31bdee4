/*
 * Loads a fixed list of DataSources at servlet startup by fetching and immediately freeing each
 * one through DataSourceManager. init first runs framework initialization for the servlet context.
 * A class-wide flag, checked under the class lock, then lets only the first instance to initialize
 * do the preload. A config switch can turn the preload off. Failures are logged with their stack
 * trace instead of failing servlet init.
 */
package com.belvenix.servlet;

import com.belvenix.base.Config;
import com.belvenix.base.Init;
import com.belvenix.datasource.DataSourceManager;
import com.belvenix.util.DataTools;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

public class PreCache extends BaseServlet {

				/**
				 * Shared by every instance of the servlet; it is set once under the PreCache class
				 * lock and never cleared.
				 */
				private static boolean started = false;

				public void init(ServletConfig config) throws ServletException {
								super.init(config);
								Init.go(config.getServletContext());

								synchronized (PreCache.class) {
										if (started) {
												return;
										}
										started = true;

										if (!Config.getGlobal().getBoolean("datasources.preCacheOnStartup", true)) {
												log.info("Isomorphic PreCache disabled in config - not precaching.");
												return;
										}

								    log.info("Isomorphic PreCache servlet loading");
										long startTime = System.currentTimeMillis();
										try {
												preLoadDataSources();
										} catch (Exception e) {
												log.warn("Problem during PreCache: " + DataTools.getStackTrace(e));
										}
										long endTime = System.currentTimeMillis();
								    log.info("Isomorphic PreCache complete (" + (endTime - startTime) + "ms)");
								}
				}

				public void preLoadDataSources() throws Exception {
						String[] dsNames = { "DataSource", "DataSourceField", "Validator", "ValueMap",
																 "InstantDataApp", "IDAPage", "IDAUserType", "IDAOperation", "IDAComponent", "ComponentButton",
																 "Canvas", "Img", "Button", "ListViewer", "ListViewerField", "DynamicForm", "FormItem", "DetailViewer", "DetailViewerField",
																 "isomorphicXML" };
						// An exception from any one DataSource ends the loop and is caught in
						// init, so the names after it in the list are not preloaded.
						for (int i = 0; i < dsNames.length; i++) {
								String ds = dsNames[i];
								log.debug("Preloading DataSource: " + ds);
								DataSourceManager.freeDataSource(
										DataSourceManager.getDataSource(ds));
						}
				}
}
