/*
 * Holds the parsed details of one workspace adapter project and renders them for the console in
 * two forms. collapsed produces a single line fitted to the terminal width, and expanded produces
 * a labelled multi-line block. Both use ANSI colour and the name, version, interfaces, requests
 * and description kept by Expandable. AdapterProjectConsumer fills the fields from adapterInfo.xml
 * and pom.xml, and the getters wrap most string fields with the inherited getString.
 */
package com.nokia.netguard.adt.adtgen.workspace.project;

import com.nokia.netguard.adt.adtgen.core.AdapterType;
import com.nokia.netguard.adt.adtgen.core.Expandable;
import com.nokia.netguard.adt.adtgen.core.xml.pom.Profile;

import java.nio.file.Path;
import java.util.Formatter;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.minomex.console.util.Ansi;

public class AdapterProject extends Expandable{

	private Path projectPath;
	private String adapterVendor;
	private String adapterModel;
	private String adapterVersion;
	private String adapterVerPattern;
	private String customer;
	private String author;
	private AdapterType adapterType;
	/**
	 * Must be set before either rendering method runs, since both call size() on it.
	 */
	private List<Profile> profiles;
	//adapter-template properties
	private String archetypeName;
	private String archetypeInterfaces;
	private String archetypeRequests;
	private String archetypeDescription;
	private String archetypeId;
	
	@Override
	public String collapsed(String prefix){
		String envCOLUMNS = System.getenv("ADT_CLI_COLUMNS");
		// ADT_CLI_COLUMNS sets the target line width, defaulting to 140; a non-numeric value
		// throws NumberFormatException.
		int COLUMNS = envCOLUMNS != null ? Integer.parseInt(envCOLUMNS) : 140;
		
		// With the default width, interfaces and requests are each cut to at most 46 characters,
		// with an ellipsis when shortened.
		String interfaces = StringUtils.abbreviate(getInterfaces(),COLUMNS/3);
		String requests = StringUtils.abbreviate(getRequests(),COLUMNS/3);
		
		int nameLen = minLength(getName().length(),1);
		String profilesStr = " ";
		if (profiles.size() > 0) profilesStr = Ansi.FgYellow.colorize(" (P) ");
		// Widths are measured on uncoloured text because the ANSI escapes in the output add
		// characters that take no screen space.
		int restLen = minLength(("(I)" + interfaces + " (R)" + requests + (profiles.size() > 0 ? " (P) " : " ") + getVersion()).length(),1);
	    // The prefix takes its length plus two for ": ", but never less than 5. At width 140, a
	    // prefix "7", a 20-character name and 60 characters of rest leave a 55-column gap that
	    // pushes the rest to the right edge.
	    int spacer = minLength(COLUMNS -(prefix.length() > 3 ? prefix.length()+2 : 5) -nameLen -restLen,1);
	    String format = "%" + (prefix.length() > 3 ? prefix.length() : 3) +"s" + ": %-" + nameLen+"s%"+spacer+"s%"+restLen+"s";
	    String data = Ansi.FgBlue.colorize("(I)") + interfaces + Ansi.FgGreen.colorize(" (R)") + requests + profilesStr + getVersion();
	    // The coloured name and data are longer than their field widths, so they get no padding;
	    // the computed spacer alone keeps the right block aligned.
	    return String.format(format, prefix, Ansi.BoldBright.colorize(getName()), " ", data);
	}
	
	@Override
	public String expanded(String prefix)
	{
	    StringBuilder sb = new StringBuilder();
	    Formatter form = new Formatter(sb);
	    
	    // The name column is at least as wide as the 12-character "Project Name" header, so the
	    // header and value rows line up.
	    int nameLen = minLength(Math.max(getName().length(), 
	                                     "Project Name".length()),1);
	    form.format("%" + (prefix.length() > 3 ? prefix.length() : 3) + "s" + ":\n", prefix);
	    form.format (Ansi.Dim.colorize("%-"+nameLen+"s  %s\n"), "Project Name", "Version");
	    form.format (Ansi.BoldBright.colorize ("%-"+nameLen+"s  ") + "%s\n\n",   getName(), getVersion());
	    
	      
	    int customerLen = Math.max(getCustomer().length(),"Customer".length());
	    
	    form.format (Ansi.Dim.colorize("%-"+nameLen+"s  %-"+customerLen+"s  %s\n"), "Adapter Type", "Customer", "Author");
	    form.format (                  "%-"+nameLen+"s  %-"+customerLen+"s  %s\n\n"       ,  getAdapterTypeStr(), getCustomer(), getAuthor());

	    form.format ("%s\n", Ansi.Dim.colorize("Interfaces"));
	    // Each comma-separated item gets its own marker; an empty list string still yields one
	    // empty item.
	    for (String s : getInterfaces().split(",")) { 
            form.format(Ansi.FgBlue.colorize("(I)") + "%s ",s);
	    }
	    form.format ("\n\n%s\n",Ansi.Dim.colorize("Requests"));
	    for (String s : getRequests().split(",")) {
	        form.format(Ansi.FgGreen.colorize("(R)") + "%s ",s);
	    }
	    
	    if (profiles.size() > 0) {
	        form.format ("\n\n%s\n", Ansi.Dim.colorize("Multi-Adapter Profiles"));
	        profiles.forEach(p -> { 
                form.format(Ansi.FgYellow.colorize("(P)") + "%s ",
                p.getId());
            });
	    }
	        
	    
	    form.format("\n\n%s\n", Ansi.Dim.colorize("Description"));
	    form.format("%s\n\n", getDescription());
	    form.format("%s\n", Ansi.Dim.colorize("Artifact Id"));
	    // The inherited toString is printed as the artifact id.
	    form.format("%s\n\n", toString());
	    form.format("%s\n", Ansi.Dim.colorize("Project Path"));
	    // projectPath must be set; it is printed as an absolute path.
	    form.format("%s", getProjectPath().toAbsolutePath().toString());
	    
	    // Closing the Formatter flushes it; the StringBuilder stays readable afterwards.
	    form.close();
	    return sb.toString();
	}

	public Path getProjectPath() {
		return projectPath;
	}
	public void setProjectPath(Path projectPath) {
		this.projectPath = projectPath;
	}

	public String getAdapterVendor() {
		return getString(adapterVendor);
	}
	public void setAdapterVendor(String adapterVendor) {
		this.adapterVendor = adapterVendor;
	}
	public String getAdapterModel() {
		return getString(adapterModel);
	}
	public void setAdapterModel(String adapterModel) {
		this.adapterModel = adapterModel;
	}
	public String getAdapterVersion() {
		return getString(adapterVersion);
	}
	public void setAdapterVersion(String adapterVersion) {
		this.adapterVersion = adapterVersion;
	}
	public String getAdapterVerPattern() {
		return getString(adapterVerPattern);
	}
	public void setAdapterVerPattern(String adapterVerPattern) {
		this.adapterVerPattern = adapterVerPattern;
	}
	public String getCustomer() {
		return getString(customer);
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	
	public String getAuthor() {
		return getString(author);
	}
	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAdapterType(AdapterType adapterType){
	    this.adapterType = adapterType;
	}
	
	public AdapterType getAdapterType(){
	    return adapterType;
	}
	
	public String getAdapterTypeStr(){
	    // A missing type renders as an empty string so the expanded table still formats.
	    return adapterType != null ? adapterType.toString() : "";
	}

	public String getArchetypeName() {
		return getString(archetypeName);
	}

	public void setArchetypeName(String archetypeName) {
		this.archetypeName = archetypeName;
	}

	public String getArchetypeInterfaces() {
		return getString(archetypeInterfaces);
	}

	public void setArchetypeInterfaces(String archetypeInterfaces) {
		this.archetypeInterfaces = archetypeInterfaces;
	}

	public String getArchetypeRequests() {
		return getString(archetypeRequests);
	}

	public void setArchetypeRequests(String archetypeRequests) {
		this.archetypeRequests = archetypeRequests;
	}

	public String getArchetypeDescription() {
		return getString(archetypeDescription);
	}

	public void setArchetypeDescription(String archetypeDescription) {
		this.archetypeDescription = archetypeDescription;
	}

	public String getArchetypeId() {
		return getString(archetypeId);
	}

	public void setArchetypeId(String archetypeId) {
		this.archetypeId = archetypeId;
	}

	public List<Profile> getProfiles() {
		return profiles;
	}

	public void setProfiles(List<Profile> profiles) {
		this.profiles = profiles;
	}

}
