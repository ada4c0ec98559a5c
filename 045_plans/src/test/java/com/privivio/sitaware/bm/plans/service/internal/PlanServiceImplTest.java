package com.privivio.sitaware.bm.plans.service.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.plans.manager.internal.validation.ValidationException;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.dct.DataContentProvider.Source;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.utility.util.DateUtil;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Planning is licensed, so the test begins behind the check with the plan service the activator
 * builds: a plan created with its first layer is stored, and a service started later over the same
 * storage lists it; a plan with an empty name is refused. Synchronising with a folder that holds the
 * plan's export copies the plan beside it, and reading the export leaves no extracted copy behind.
 * A plan received again without the timestamp check replaces the stored copy instead of losing both.
 */
class PlanServiceImplTest {

    @Test
    void createdPlanIsStoredAndListedAfterARestart(@TempDir Path dir) throws Exception {
        // The desktop client's start sets the data folders as system properties.
        System.setProperty("SYSTEM_DATA", dir.resolve("system").toString());
        System.setProperty("USER_DATA", dir.resolve("user").toString());
        PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl());
        UserInformation user = (UserInformation) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UserInformation.class}, (proxy, method, args) -> new CallSign("ALPHA-1"));

        PlanServiceImpl service = new PlanServiceImpl(storage, user);
        // As the plan manager's new-plan dialog calls it, with a classification's name as the shipped classifications give it.
        Matcher name = Pattern.compile("<Name>(.*)</Name>").matcher(Files.readString(Paths.get("076_classification/src/main/home/etc/Classifications.xml")));
        assertTrue(name.find());
        service.createPlan("OPORD 1", "", "", name.group(1), "OperationOrder", List.of(), List.of("Phase 1"), new HTMLDocument());
        assertThrows(ValidationException.class, () -> service.createPlan("", "", "", name.group(1), "OperationOrder",
                List.of(), List.of("Phase 1"), new HTMLDocument()));

        List<PlanInfo> plans = new PlanServiceImpl(storage, user).getListOfPlans();
        assertEquals(1, plans.size());
        assertEquals("OPORD 1", plans.get(0).getNewPlan().getName());
        System.clearProperty("SYSTEM_DATA");
        System.clearProperty("USER_DATA");
    }

    @Test
    void planIsCopiedToARemoteFolderHoldingItsExport(@TempDir Path dir) throws Exception {
        System.setProperty("SYSTEM_DATA", dir.resolve("system").toString());
        System.setProperty("USER_DATA", dir.resolve("user").toString());
        PlanServiceImpl service = new PlanServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()),
                (UserInformation) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UserInformation.class},
                        (proxy, method, args) -> new CallSign("ALPHA-1")));
        PlanInfo plan = service.createPlan("OPORD 2", "", "", "Unclassified", "OperationOrder", List.of(), List.of("Phase 1"), new HTMLDocument());
        // the remote folder holds the plan as exported, a zip in its etc/Plans
        Path remotePlans = Files.createDirectories(dir.resolve("remote/etc/Plans"));
        Files.copy(service.createPlanFile(plan).toPath(), remotePlans.resolve("OPORD 2.zip"));
        // and its change log ends in a line torn while it was written
        Files.writeString(remotePlans.resolve("history.log"), DateUtil.showDateInZulu(new Date()) + ";00000000-0000-0000-0000-000000000001;DELE\n");
        Set<Path> tempBefore = tempPlanFolders();

        PlanDataContentProvider provider = new PlanDataContentProvider(service, null);
        provider.copyFromSource(provider.findDifferences(dir.resolve("remote"), Source.LOCAL), Source.LOCAL);
        assertTrue(Files.exists(remotePlans.resolve(service.getPlanFolderNameFromPlan(plan.getNewPlan())).resolve("META-INF/metadata.xml")));
        assertTrue(tempBefore.containsAll(tempPlanFolders()));
        System.clearProperty("SYSTEM_DATA");
        System.clearProperty("USER_DATA");
    }

    @Test
    void planReceivedAgainWithoutTheTimestampCheckReplacesTheStoredOne(@TempDir Path dir) throws Exception {
        System.setProperty("SYSTEM_DATA", dir.resolve("system").toString());
        System.setProperty("USER_DATA", dir.resolve("user").toString());
        PlanServiceImpl service = new PlanServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()),
                (UserInformation) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UserInformation.class},
                        (proxy, method, args) -> new CallSign("ALPHA-1")));
        PlanInfo plan = service.createPlan("OPORD 3", "", "", "Unclassified", "OperationOrder", List.of(), List.of("Phase 1"), new HTMLDocument());
        // the plan's own export, received as it is, with the same modification time
        Path received = Files.copy(service.createPlanFile(plan).toPath(), Files.createDirectories(dir.resolve("received")).resolve("OPORD 3.zip"));

        assertNotNull(service.storePlan(received.toFile(), "OPORD 3.zip", false, false));
        assertEquals(List.of("OPORD 3"), service.getListOfPlans().stream().map(info -> info.getNewPlan().getName()).collect(Collectors.toList()));
        System.clearProperty("SYSTEM_DATA");
        System.clearProperty("USER_DATA");
    }

    private static Set<Path> tempPlanFolders() throws Exception {
        try (Stream<Path> files = Files.list(Paths.get(System.getProperty("java.io.tmpdir")))) {
            return files.filter(file -> file.getFileName().toString().startsWith("plan")).collect(Collectors.toSet());
        }
    }
}
