/*
 * Interactive picocli command that lists and describes the adapter templates found by crawling a
 * local Maven repository. All instances share one static template cache. getArchetypes fills it on
 * first use, and set-repository or a snapshot change drops it so that the next call crawls again.
 * The numbers printed beside templates are their indexes in the full cached list, and list and
 * describe accept those numbers back as selectors. Each command prints its result and then calls
 * shell() to return to the prompt.
 */
package com.nokia.netguard.adt.adtgen.repository.archetype;

import com.nokia.netguard.adt.adtgen.cli.CliCommand;
import com.nokia.netguard.adt.adtgen.cli.na.NewAdapter;
import com.nokia.netguard.adt.adtgen.core.tracer.Tracer;
import com.nokia.netguard.adt.adtgen.repository.RepositoryCrawler;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;
import picocli.CommandLine.Parameters;

public class ArchetypeSelector extends CliCommand {
	private Tracer tracer = new Tracer(ArchetypeSelector.class);
	
	/**
	 * Static cache shared by every instance; null means the next getArchetypes call must crawl the
	 * repository again.
	 */
	private static List<Archetype> archetypes;
	/**
	 * The default root is the .m2/repository folder two parent levels above ADT_WORKSPACE_TOOLS.
	 */
	private static Path repositoryRoot = ADT_WORKSPACE_TOOLS.getParent().getParent().resolve(".m2").resolve("repository");
	/**
	 * Passed to the crawler, so changing it has effect only after the cache is cleared.
	 */
	private static OnOff snapshots = OnOff.off;
	
	public void setTracer(Tracer tracer) {
		this.tracer = tracer;
	}
	
	@Override
	public void run(){
		// The full header list is printed once, before the inherited run loop starts, and firstRun
		// is then cleared so later runs skip it.
		if (firstRun){
			printArchetypes(getArchetypes(),false);
			firstRun = false;
		}
		super.run();
	}

	
	@Command(name="describe", aliases="d", description="Search and print full details of adapter template(s) matching search criteria.")
	public void describe(
			@Option(names={"-cs","--case-sensitive"}, description="Use case-sensitive filtering." ) boolean caseSensitive, 
			@Option(names={"-ma","--match-any"}, description="Search for templates matching any of specified keywords (default is to match all)." ) boolean matchAny,
			@Parameters(paramLabel="<number>|<filter>",description="Template number or filter.", type=String.class, arity="0..*") String ... value) {
		// Same selection as list, but each match is printed in its multi-line expanded form.
		printArchetypes(getArchetypes(caseSensitive, matchAny, value), true);
		
		shell();
	}
	
	@Command(name="list", aliases="l", description="Search and print header-list of adapter template(s) matching search criteria.")
	public void find(
			@Option(names={"-cs","--case-sensitive"}, description="Use case-sensitive filtering (default is case-insensitive)." ) boolean caseSensitive, 
			@Option(names={"-ma","--match-any"}, description="Search for templates matching any of specified filters (default is match-all)." ) boolean matchAny, 
			@Parameters(paramLabel="<number>|<filter>", description="Template number or filter.", type=String.class, arity="0..*") String ... value) {
		printArchetypes(getArchetypes(caseSensitive,matchAny,value), false);

		shell();
	}
	
	@Command(name="set-repository", aliases="sr", description="Change maven repository path", hidden=true)
	public void setRepository(@Parameters(paramLabel="<path>", description="Path to maven repository", type=Path.class, arity="1") Path path) {
        repositoryRoot = path;
        // Clearing the cache and re-arming firstRun makes the next access crawl the new path and
        // print the fresh list.
        archetypes = null;
		firstRun = true;
		shell();
    }
	
	static public enum  OnOff { on, off }
	@Command(name="toggle-snapshots", aliases="ts", description="Also show SNAPSHOT versions of templates.")
	public void toggleSnapshots(@Parameters(paramLabel="on|off", description="Enable or disable showing shapshots. Check status if no value given.", arity="0..1") OnOff toggleSnapshots) {
		// A null value only reports the current state below; an unchanged value also skips the
		// recrawl.
		if (toggleSnapshots != null && !snapshots.equals(toggleSnapshots)) {
			snapshots = toggleSnapshots;
			archetypes = null;
			printArchetypes(getArchetypes(), false);
			if (parent != null && parent instanceof NewAdapter){
				NewAdapter newAdapter = (NewAdapter)parent;
				if (newAdapter.getArchetype() != null) {
					// The recrawled list may order templates differently, so the parent's stored
					// index is looked up again; if the selected template is gone, the selection is
					// cleared.
					int i = getArchetypes().indexOf(newAdapter.getArchetype());
					if (i > -1) {
						newAdapter.setArchetypeIndex(i);
					} else {
						newAdapter.setArchetype(null);
						newAdapter.setArchetypeIndex(null);
					}
				}
			}
		}
		tracer.warn("\nSnapshot templates are " + snapshots);
		shell();
	}
	
	/**
	 * Static counterpart of toggle-snapshots that only drops the cache; nothing is printed and no
	 * parent selection is remapped.
	 */
	static public void setSnapshots(OnOff setSnapshots) {
		if (setSnapshots != null && !snapshots.equals(setSnapshots)) {
			snapshots = setSnapshots;
			archetypes = null;
		}
	}
	
	public void printArchetypes() {
		printArchetypes(getArchetypes(),false);
	}
	
	/**
	 * Entries are numbered by their index in the full list, not by their position in filtered. In
	 * expanded form a blank line separates entries, with none after the last.
	 */
	public void printArchetypes(List<Archetype> filtered, boolean expanded){
		if (filtered.isEmpty()) { tracer.warn("\nNo results."); }

		if (expanded){
			filtered.forEach(arch -> { tracer.info(arch.expanded(getArchetypes().indexOf(arch)));
					                if (filtered.indexOf(arch) != filtered.size()-1) { tracer.info(""); } });
		}
		else{
			filtered.forEach(arch -> tracer.info(arch.collapsed(getArchetypes().indexOf(arch))));
		}
	}
	
	public Archetype getArchetype(int index){
		return getArchetypes().get(index);
	}
	
	public List<Archetype> getArchetypes(){
		return getArchetypes(false,false,(String[])null);
	}
	
	public List<Archetype> getArchetypes(boolean caseSensitive, boolean matchAny, String ... filter){
		if (archetypes == null && parent != null){
		    tracer.info("Discovering adapter templates...");
		}
		// With a null repositoryRoot nothing is crawled and the cache stays null.
		if (archetypes == null && repositoryRoot != null){
			archetypes = RepositoryCrawler.crawl(repositoryRoot, snapshots);
		}
		// Only the first element is checked, so a call with no filter, or with a null or empty
		// first filter, returns the cached list itself rather than a copy.
		if (filter == null || filter.length == 0 || filter[0] == null || filter[0].isEmpty()){
			return archetypes;
		}else{
			List<Archetype> filtered = new ArrayList<Archetype>();
			List<String> filterList = new ArrayList<String>();
			List<String> ignored = new ArrayList<String>();
			// Each token is tried as a template number first. For example, "2 ssh 99" against ten
			// templates selects template 2, keeps "ssh" as a text filter and reports 99 as
			// ignored. A negative number also lands in ignored.
			for (String s : filter){
				try{
					int index = Integer.parseInt(s);
					filtered.add(getArchetype(index));
				}catch(NumberFormatException e){
					filterList.add(s);
				}catch(IndexOutOfBoundsException e){
					ignored.add(s);
				}
			}


			if (filterList.size() > 0){
				// All text tokens go into one predicate, which applies the case and match-any
				// flags.
				ArchetypeFilteringPredicate<Archetype> filterPred = new ArchetypeFilteringPredicate<Archetype>(caseSensitive,matchAny, filterList);
				filtered.addAll(getArchetypes().stream().filter(filterPred).collect(Collectors.toList()));
			}
			if (!ignored.isEmpty()) tracer.warn(String.format("\nIgnoring out-of-range number(s) %s.",String.join(",", ignored)));
			// Numbered picks come first in the order typed, followed by text matches in list
			// order; distinct drops a template picked both ways.
			return filtered.stream().distinct().collect(Collectors.toList());
		}
	}

	@Override
	public String breadcrumb(){
		return "archetype-selector";
	}
}
