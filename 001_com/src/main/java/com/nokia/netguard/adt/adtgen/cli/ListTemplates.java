/*
 * Offers the template browser inherited from ArchetypeSelector as the list-templates (lt)
 * subcommand of cli, adding only the breadcrumb shown in its prompt.
 */
package com.nokia.netguard.adt.adtgen.cli;

import com.nokia.netguard.adt.adtgen.repository.archetype.ArchetypeSelector;

import picocli.CommandLine;

@CommandLine.Command(name = "list-templates", aliases = "lt",
        description = "@|faint (shell)|@ Browse the repository of adapter templates.",
        subcommands = CommandLine.HelpCommand.class)
public class ListTemplates extends ArchetypeSelector {

    @Override
    public String breadcrumb() {
        return "list-templates";
    }
}
